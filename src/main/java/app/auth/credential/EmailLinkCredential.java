/*
 * EmailCredentialBase subclass with no added state that passes email and message straight to the
 * base constructor.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class EmailLinkCredential extends EmailCredentialBase {
    public EmailLinkCredential(@NonNull String email, @NonNull String message) {
        super(email, message);
    }
}
