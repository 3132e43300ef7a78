/*
 * Forwards a code and verification id unchanged to the base class.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class OAuthCredential extends EmailCredentialBase {
    public OAuthCredential(@NonNull String authCode, @NonNull String verificationId) {
        super(authCode, verificationId);
    }
}
