/*
 * Abstract parcelable credential: subclasses name their sign-in method and provider, and getCopy
 * returns another credential.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential
    extends AbstractSafeParcelable {
  @NonNull
  public abstract String getSignInMethod();
  @NonNull
  public abstract String getProvider();
  @NonNull
  public abstract AuthCredential getCopy();
}
