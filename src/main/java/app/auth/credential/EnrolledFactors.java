/*
 * Abstract source of a non-null list of UserInfo entries.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class EnrolledFactors {

    @NonNull
    public abstract List<UserInfo> getEnrolledFactors();
}
