/*
 * Parcelable pair giving a primary FirebaseUser factor and a secondary Verifiable factor.
 */
package app.auth.credential;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public interface FactorHolder
    extends SafeParcelable {
  public FirebaseUser getPrimaryFactor();
  public Verifiable getSecondaryFactor();
}
