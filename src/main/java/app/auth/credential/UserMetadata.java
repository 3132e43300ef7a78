/*
 * Adds no methods to SafeParcelable, so an implementation only has to be a parcelable object.
 */
package app.auth.credential;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public interface UserMetadata extends SafeParcelable {
}
