/*
 * Reads a PhoneAuthCredential from a safe-parcel. It takes strings from fields 1, 2, 4 and 6 and a
 * boolean from field 5, and passes them to the constructor in the order 1, 2, 4, 5, 6.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        String fourth = null;
        String sixth = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 4) {
                fourth = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 5) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                sixth = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthCredential(first, second, fourth, flag, sixth);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array type is PhoneAuthCredential, matching what createFromParcel returns.
        return new PhoneAuthCredential[i];
    }
}
