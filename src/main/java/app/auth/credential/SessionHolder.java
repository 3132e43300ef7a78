/*
 * Abstract parcelable that must return a non-null SessionBase from getSession.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class SessionHolder extends AbstractSafeParcelable {
  @NonNull
  public abstract SessionBase getSession();
}
