/*
 * AuthException that also carries an email address, which is checked in the constructor and reused
 * by the subclasses in this package.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import eh.AuthException;

public class EmailCredentialBase extends AuthException {
    public final String email;

    public EmailCredentialBase(@NonNull String email, @NonNull String message) {
        super(message);
        // checkNotEmpty rejects a null or empty email, so getEmail always returns a non-empty
        // string.
        this.email = Preconditions.checkNotEmpty(email);
    }

    @NonNull
    public String getEmail(){
        return this.email;
    }
}
