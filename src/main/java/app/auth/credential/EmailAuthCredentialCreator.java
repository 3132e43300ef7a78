/*
 * Rebuilds an EmailAuthCredential from a Parcel in SafeParcelable format. createFromParcel walks
 * each field header up to the end offset given by the object header and stores each field by its
 * id. It then passes the fields to the five-argument constructor in id order. newArray lets Parcel
 * build typed arrays.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String email = null;
        // headerEnd is the absolute position where this object's data ends. The loop stops there
        // so bytes after the object are left for the caller.
        int headerEnd = SafeParcelReader.validateObjectHeader(parcel);
        String pass = null;
        String tenantId = null;
        String oobCode = null;
        // Fields missing from the parcel keep these defaults. For example, a parcel holding only
        // ids 1 and 2 yields a null oobCode, a null tenantId and isLink false.
        boolean isLink = false;
        while (parcel.dataPosition() < headerEnd) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    email = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    pass = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    oobCode = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    tenantId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    isLink = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids lets parsing go on when the writer includes fields this
                    // reader does not handle.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if the field reads did not end exactly at headerEnd.
        SafeParcelReader.ensureAtEnd(parcel, headerEnd);
        return new EmailAuthCredential(email, pass, oobCode, tenantId, isLink);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmailAuthCredential[i];
    }
}
