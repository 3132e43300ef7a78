/*
 * Rebuilds an ActionCodeSettings from a SafeParcel-encoded Parcel. It reads field headers up to
 * the object's end position and stores the values for ids 1 to 11 in locals. Those locals start as
 * null, false or 0, so any field that is absent keeps its default. Unknown ids are skipped, so a
 * parcel carrying extra fields still reads without failing.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop below stops there instead
        // of reading into whatever follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String credential = null;
        String locale = null;
        String playGamesCredential = null;
        String accountIdentifier = null;
        String idToken = null;
        String signInSessionCookie = null;
        String verificationId = null;
        String method = null;
        boolean phoneNumber = false;
        boolean isPasskeyRequest = false;
        int operationType = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order; if an id appears twice, the later value overwrites
            // the earlier one.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    credential = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    locale = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    playGamesCredential = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    accountIdentifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    phoneNumber = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    isPasskeyRequest = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    signInSessionCookie = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    operationType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    verificationId = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    method = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping moves the position past the field's payload; without it, the loop
                    // would read the payload as if it were a header. Here continue has the same
                    // effect as break.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }

        // Throws unless the reads stopped exactly at end, which catches a parcel whose field sizes
        // don't add up.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 through 11, so the boolean and int values sit between
        // the strings, e.g. phoneNumber (id 5) comes fifth.
        return new ActionCodeSettings(credential, locale, playGamesCredential, accountIdentifier, phoneNumber, idToken, isPasskeyRequest, signInSessionCookie, operationType, verificationId, method);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null, for Parcelable array
        // unmarshalling.
        return new ActionCodeSettings[size];
    }
}
