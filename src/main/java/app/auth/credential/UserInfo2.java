/*
 * Contract for user records that report a provider id and a verified flag.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public interface  UserInfo2 {
    @NonNull
    String getProviderId();

    boolean isVerified();
}
