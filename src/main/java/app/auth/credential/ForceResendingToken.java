/*
 * Parcelable object with no fields. When written, its only content is an empty SafeParcelable
 * object header, so all written instances are alike.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "DefaultForceResendingTokenCreator")
public class ForceResendingToken extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<ForceResendingToken> CREATOR = new ForceResendingTokenCreator();

    @SafeParcelable.Constructor
    public ForceResendingToken() {

    }

    /**
     * Factory equivalent to calling the public no-argument constructor.
     */
    @NonNull
    public static ForceResendingToken newInstance() {
        return new ForceResendingToken();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The header is begun and finished even with no fields, so readers can validate this
        // object and step over it like any other SafeParcelable.
        int resultStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, resultStart);
    }
}
