/*
 * Passes a code and verification id straight to the base class and adds no state of its own.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class EmailAuthCredential3 extends EmailCredentialBase {
    public EmailAuthCredential3(@NonNull String authCode, @NonNull String verificationId) {
        super(authCode, verificationId);
    }
}
