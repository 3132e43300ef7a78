/*
 * Passes the email and password into the base class's two string slots, in that order.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class PasswordAuthCredential extends EmailCredentialBase {
    public PasswordAuthCredential(@NonNull String email, @NonNull String password) {
        super(email, password);
    }
}
