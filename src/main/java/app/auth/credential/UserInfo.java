/*
 * Abstract parcelable user entry with a required uid and provider id, a display name, a creation
 * timestamp as a long, and a JSON form.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

public abstract class UserInfo
    extends AbstractSafeParcelable {

    @NonNull
    public abstract String getUid();

    @NonNull
    public abstract String getProviderId();

    public abstract String getDisplayName();

   public abstract long getCreationTimestamp();

    public abstract JSONObject toJson();
}
