/*
 * Describes a profile change: a new display name and photo URL, plus flags asking to remove either
 * one. The four values travel through a Parcel as fields 2 to 5, and id 1 is reserved. photoUri is
 * derived from photoUrl in the constructor and is not written to the Parcel.
 */
package app.auth.credential;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UserProfileChangeRequestCreator")
@SafeParcelable.Reserved({1})
public class UserProfileChangeRequest extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new UserProfileChangeRequestCreator();
    @SafeParcelable.Field(id = 2, getter = "getDisplayName")
    public String displayName;
    @SafeParcelable.Field(id = 3, getter = "getPhotoUrl")
    public String photoUrl;
    @SafeParcelable.Field(id = 4, getter = "shouldRemoveDisplayName")
    public boolean removeDisplayName;
    @SafeParcelable.Field(id = 5, getter = "shouldRemovePhotoUri")
    public boolean removePhotoUri;
    // Null when photoUrl is null or empty; otherwise it is the parsed form of photoUrl.
    public Uri photoUri;

    public Uri getPhotoUri() {
        return this.photoUri;
    }

    public final boolean isDisplayNameRemoved() {
        return this.removeDisplayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // Written through getDisplayName(), so a subclass override changes what is parcelled; the
        // other fields are read directly.
        SafeParcelWriter.writeString(out, 2, getDisplayName(), false);
        SafeParcelWriter.writeString(out, 3, this.photoUrl, false);
        // Booleans are always written, so a reader sees an explicit false rather than a missing
        // field.
        SafeParcelWriter.writeBoolean(out, 4, this.removeDisplayName);
        SafeParcelWriter.writeBoolean(out, 5, this.removePhotoUri);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final boolean isPhotoUriRemoved() {
        return this.removePhotoUri;
    }

    @SafeParcelable.Constructor
    public UserProfileChangeRequest(@SafeParcelable.Param(id = 2) String displayName, @SafeParcelable.Param(id = 3) String photoUrl, @SafeParcelable.Param(id = 4) boolean removeDisplayName, @SafeParcelable.Param(id = 5) boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
        // TextUtils.isEmpty treats null and "" alike, so both give a null photoUri, while
        // "a/b.png" gives a parsed Uri. photoUri must be set here because it is the one field not
        // restored from the Parcel.
        this.photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(this.photoUrl);
    }
}
