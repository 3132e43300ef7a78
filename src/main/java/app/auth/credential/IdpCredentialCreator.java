/*
 * Rebuilds an IdpCredential from a SafeParcelable Parcel. createFromParcel reads field headers
 * until the object's end offset and keeps ids 1 to 7: six strings, plus one nested zzajb
 * parcelable at id 4. It skips any other id, then hands the values to the seven-argument
 * IdpCredential constructor in id order.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

public final class IdpCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String accessToken = null;
        // Absolute end position of this object, used both as the loop bound and by the final
        // ensureAtEnd check.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String field7 = null;
        zzajb apiCredential = null;
        String field6 = null;
        String field5 = null;
        String field3 = null;
        String idToken = null;
        // The locals are declared out of id order, but each one is passed to the constructor by
        // id, from 1 through 7.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    accessToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    // Field 4 is a nested object decoded with zzajb.CREATOR. It stays null when id
                    // 4 is not in the parcel.
                    apiCredential = SafeParcelReader.createParcelable(parcel, readHeader, zzajb.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if the field reads did not finish exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new IdpCredential(accessToken, idToken, field3, apiCredential, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array that Parcel uses when reading arrays; its elements are null until Parcel
        // fills them.
        return new IdpCredential[i];
    }
}
