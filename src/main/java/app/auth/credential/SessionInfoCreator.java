/*
 * Reads a SessionInfo from a safe-parcel. It takes strings from fields 1 and 2, a long from field
 * 3 and a nested zzaiz parcelable from field 4, and passes them in the order 1, 2, 3, 4.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzaiz;

public final class SessionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        zzaiz payload = null;
        long longValue = 0;
        // Unknown ids are skipped and missing fields keep null or 0, so neither field order nor
        // extra fields break the read.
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
                // The nested object is decoded with zzaiz.CREATOR; when field 4 is absent, the
                // payload stays null.
                payload = SafeParcelReader.createParcelable(parcel, header, zzaiz.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionInfo(first, second, longValue, payload);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SessionInfo[i];
    }
}
