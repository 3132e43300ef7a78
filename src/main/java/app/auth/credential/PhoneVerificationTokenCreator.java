/*
 * Reads a UserProfileChangeRequest from a SafeParcelable Parcel, with strings at ids 2 and 3 and
 * booleans at ids 4 and 5. The values go to the constructor in id order. There is no branch for id
 * 1, so a field 1 in the parcel is skipped like any unknown id.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneVerificationTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        // Missing strings stay null and missing booleans stay false. For example, a parcel holding
        // only id 3 gives the constructor (null, value, false, false).
        boolean flag4 = false;
        boolean flag5 = false;
        // The nested checks work like a switch on fieldId: an id that fails one test falls through
        // to the next, and the last step skips the field.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            flag5 = SafeParcelReader.readBoolean(parcel, readHeader);
                        }
                    } else {
                        flag4 = SafeParcelReader.readBoolean(parcel, readHeader);
                    }
                } else {
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                field2 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Fails if parsing did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new UserProfileChangeRequest(field2, field3, flag4, flag5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserProfileChangeRequest[i];
    }
}
