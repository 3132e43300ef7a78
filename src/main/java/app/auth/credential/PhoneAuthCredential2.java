/*
 * Adds a SessionHolder to the two strings kept by the base class; the constructor stores it as
 * given, without a null check.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class PhoneAuthCredential2 extends EmailCredentialBase {
    public SessionHolder params;

    public PhoneAuthCredential2(@NonNull String authCode, @NonNull String verificationId, @NonNull SessionHolder params) {
        super(authCode, verificationId);
        this.params = params;
    }
}
