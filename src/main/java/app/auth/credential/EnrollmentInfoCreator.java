/*
 * Rebuilds a ProviderEnrollment from a safe-parcel. It reads strings from fields 1, 2 and 4 and a
 * long from field 3, in whatever order they appear, then passes them to the constructor in the
 * order 1, 2, 3, 4.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EnrollmentInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        String fourth = null;
        long longValue = 0;
        // Fields are read by id until the object's end offset. A missing field keeps null or 0,
        // and unknown ids are skipped, so extra fields do not break the read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                longValue = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fourth = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProviderEnrollment(first, second, longValue, fourth);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProviderEnrollment[i];
    }
}
