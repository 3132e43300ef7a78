package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class CredentialFactory {
    /**
     * Creates a new {@link AuthCredential} from an email and a password.
     *
     * @param email    The email address.
     * @param password The password.
     */
    @NonNull
    public static AuthCredential create(@NonNull String email, @NonNull String password) {
        // An empty or null email or password throws before any credential is built.
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);

        return new EmailAuthCredential(email, password);
    }
}
