/*
 * Final EmailCredentialBase subclass with no added state; the base constructor rejects an empty
 * email.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class PasswordCredential extends EmailCredentialBase {

    public PasswordCredential(@NonNull String email, @NonNull String message) {
        super(email, message);
    }
}
