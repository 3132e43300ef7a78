/*
 * AuthCredential holding a Play Games server auth code, parcelled as SafeParcelable field 1. The
 * constructor checks that the code is non-empty, and getCopy rebuilds through the same
 * constructor. toApiCredential turns an instance into a zzajb. getProvider and getSignInMethod
 * both return the same constant.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

@SafeParcelable.Class(creator = "PlayGamesAuthCredentialCreator")
public class PlayGamesAuthCredential extends AuthCredential {

    @NonNull
    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new PlayGamesAuthCredentialCreator();

    @SafeParcelable.Field(id = 1, getter = "getServerAuthCode")
    public final String serverAuthCode;

    @SafeParcelable.Constructor
    public PlayGamesAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String serverAuthCode) {
        // checkNotEmpty throws on a null or empty code, so no instance ever holds an empty code.
        this.serverAuthCode = Preconditions.checkNotEmpty(serverAuthCode);
    }


    /**
     * Puts the provider id in the third argument, the server auth code in the sixth and s in the
     * seventh, and leaves the rest null. The Facebook credential instead puts its token in the
     * second argument.
     */
    public static zzajb toApiCredential(@NonNull PlayGamesAuthCredential credential, String s) {
        Preconditions.checkNotNull(credential);
        return new com.google.android.gms.internal.firebase_auth_api.zzajb(null, null, credential.getProvider(), null, null, credential.serverAuthCode, s, null, null);
    }

    @Override
    @NonNull
    public String getProvider() {
        return "playgames.google.com";
    }


    @Override
    @NonNull
    public String getSignInMethod() {
        return "playgames.google.com";
    }


    @Override
    @NonNull
    public final AuthCredential getCopy() {
        // The copy reruns the constructor check, which passes because this field was already
        // checked.
        return new PlayGamesAuthCredential(this.serverAuthCode);
    }


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int rS = SafeParcelWriter.beginObjectHeader(dest);
        // Written at id 1, the id a reader must match to restore serverAuthCode.
        SafeParcelWriter.writeString(dest, 1, this.serverAuthCode, false);
        SafeParcelWriter.finishObjectHeader(dest, rS);
    }
}
