/*
 * Abstract safe-parcelable base that declares no members of its own.
 */
package app.auth.credential;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class SessionBase extends AbstractSafeParcelable {}
