/*
 * Holds one non-empty token for the github.com provider, which is also its sign-in method. The
 * token round-trips through a Parcel as field 1 via GithubAuthCredentialCreator.
 * toVerifyAssertionRequest packs the token, provider and tenant id into a zzajb request.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

@SafeParcelable.Class(creator = "GithubAuthCredentialCreator")
public class GithubAuthCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<GithubAuthCredential> CREATOR = new GithubAuthCredentialCreator();
    @SafeParcelable.Field(id = 1, getter = "getToken")
    public String token;

    public static zzajb toVerifyAssertionRequest(@NonNull GithubAuthCredential githubCredential, String tenantId) {
        Preconditions.checkNotNull(githubCredential);
        // Only the token, provider and tenantId are filled in; every other argument slot is null.
        return new zzajb(null, githubCredential.token, githubCredential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public String getProvider() {
        return "github.com";
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public String getSignInMethod() {
        return "github.com";
    }

    @Override // app.auth.credential.AuthCredential
    @NonNull
    public final AuthCredential getCopy() {
        // Builds the copy through the public constructor, so the token is checked for emptiness
        // again.
        return new GithubAuthCredential(this.token);
    }

    @SafeParcelable.Constructor
    public GithubAuthCredential(@SafeParcelable.Param(id = 1) String token) {
        // checkNotEmpty throws on a null or empty token, so an instance built here always holds a
        // non-empty value.
        this.token = Preconditions.checkNotEmpty(token);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null value would be left out rather than written; the constructor keeps
        // token non-null anyway.
        SafeParcelWriter.writeString(out, 1, this.token, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
