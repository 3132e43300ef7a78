/*
 * Holds a non-empty token and secret for the twitter.com provider, which is also its sign-in
 * method. Both strings round-trip through a Parcel as fields 1 and 2 via
 * TwitterAuthCredentialCreator. toVerifyAssertionRequest places them in a zzajb request together
 * with the provider and tenant id.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

@SafeParcelable.Class(creator = "TwitterAuthCredentialCreator")
public class TwitterAuthCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new TwitterAuthCredentialCreator();
    @SafeParcelable.Field(id = 1, getter = "getToken")
    public String token;
    @SafeParcelable.Field(id = 2, getter = "getSecret")
    public String secret;

    public static zzajb toVerifyAssertionRequest(@NonNull TwitterAuthCredential twitterCredential, String tenantId) {
        Preconditions.checkNotNull(twitterCredential);
        // The token and secret go into separate argument slots with null between them; swapping
        // them would send the secret in the token's place.
        return new zzajb(null, twitterCredential.token, twitterCredential.getProvider(), null, twitterCredential.secret, null, tenantId, null, null);
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public String getProvider() {
        return "twitter.com";
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public String getSignInMethod() {
        return "twitter.com";
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public final AuthCredential getCopy() {
        // Builds the copy through the public constructor, so both values are checked for emptiness
        // again.
        return new TwitterAuthCredential(this.token, this.secret);
    }

    @SafeParcelable.Constructor
    public TwitterAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String token, @NonNull @SafeParcelable.Param(id = 2) String secret) {
        // Both values must be non-null and non-empty, or checkNotEmpty throws; the token is
        // checked first, so a bad token fails before the secret is examined.
        this.token = Preconditions.checkNotEmpty(token);
        this.secret = Preconditions.checkNotEmpty(secret);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.token, false);
        // These ids must match the @SafeParcelable.Field ids above, because SafeParcel readers
        // match values by field id, not by position.
        SafeParcelWriter.writeString(out, 2, this.secret, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
