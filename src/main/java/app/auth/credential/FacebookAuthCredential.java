package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

@SafeParcelable.Class(creator = "FacebookAuthCredentialCreator")
public class FacebookAuthCredential extends AuthCredential {

    @NonNull
    public static final Parcelable.Creator<FacebookAuthCredential> CREATOR = new FacebookAuthCredentialCreator();

    /**
     * The Facebook access token.
     */
    @SafeParcelable.Field(id = 1, getter = "getAccessToken")
    public final String accessToken;

    /**
     * Constructs a new {@link FacebookAuthCredential}.
     *
     * @param accessToken The access token from Facebook.
     */
    @SafeParcelable.Constructor
    public FacebookAuthCredential(@SafeParcelable.Param(id = 1) String accessToken) {
        // Null or empty tokens are rejected, so every instance, copy and unparcelled object holds
        // a non-empty token.
        this.accessToken = Preconditions.checkNotEmpty(accessToken);
    }

    /**
     * Constructs a {@link com.google.android.gms.internal.firebase_auth_api.zzajb}
     * from a given {@link FacebookAuthCredential}
     *
     * @param credential The {@link FacebookAuthCredential} to convert.
     * @return The corresponding {@link com.google.android.gms.internal.firebase_auth_api.zzajb} object.
     */
    @NonNull
    public static zzajb toApiCredential(@NonNull FacebookAuthCredential credential, String s) {
        // The access token goes in the second slot, the provider in the third, and s in the
        // seventh. All other slots are null.
        Preconditions.checkNotNull(credential);
        return new zzajb(
                null,
                credential.accessToken,
                credential.getProvider(),
                null,
                null,
                null,
                s,
                null,
                null
        );
    }

    /**
     * Gets the identifier of the authentication provider associated with this credential.
     */
    @Override
    @NonNull
    public String getProvider() {
        return "facebook.com";
    }

    /**
     * Gets the sign-in method of this credential.
     */
    @Override
    @NonNull
    public String getSignInMethod() {
        return "facebook.com";
    }

    @Override
    @NonNull
    public final AuthCredential getCopy() {
        // Goes back through the constructor, so the copy is checked again.
        return new FacebookAuthCredential(this.accessToken);
    }

    /**
     * Write this object into a {@link Parcel}.
     *
     * @param dest  The {@link Parcel} to write into.
     * @param flags Control flags.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int resultStart = SafeParcelWriter.beginObjectHeader(dest);
        // Id 1 must match the @Field and @Param ids. With writeNull false a null would be left
        // out, but the constructor never lets one through.
        SafeParcelWriter.writeString(dest, 1, this.accessToken, false);
        SafeParcelWriter.finishObjectHeader(dest, resultStart);
    }
}
