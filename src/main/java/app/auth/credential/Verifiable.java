/*
 * Safe-parcelable type that reports whether it is verified.
 */
package app.auth.credential;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public interface Verifiable extends SafeParcelable {
    public boolean isVerified();
}
