/*
 * Reads a PasskeyInfo back from a safe-parcel, mapping field ids 1, 2 and 3 to credentialId, name
 * and displayName.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasskeyInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String credentialId = null;
        String name = null;
        String displayName = null;
        // Fields may arrive in any order. A missing field stays null and any other id is skipped;
        // ensureAtEnd then checks that reading stopped exactly at the object's end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                credentialId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                displayName = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PasskeyInfo(credentialId, name, displayName);
    }

    @Override
    public final Object[] newArray(int i) {
        // Supplies the PasskeyInfo array that Parcelable needs.
        return new PasskeyInfo[i];
    }
}
