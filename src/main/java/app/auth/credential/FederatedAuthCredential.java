/*
 * Forwards both constructor strings to the base class; unlike its final siblings, it can be
 * subclassed.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class FederatedAuthCredential extends EmailCredentialBase {
    public FederatedAuthCredential(@NonNull String authCode, @NonNull String verificationId) {
        super(authCode, verificationId);
    }
}
