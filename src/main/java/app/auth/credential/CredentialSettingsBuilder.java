/*
 * Carries a code and verification id through the base class, plus a locale and credential that are
 * filled in afterwards by the two setters.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class CredentialSettingsBuilder extends EmailCredentialBase {
    public AuthCredential credential;
    public String locale;

    public CredentialSettingsBuilder(@NonNull String authCode, @NonNull String verificationId) {
        super(authCode, verificationId);
    }

    /**
     * Each setter stores its value and returns this same instance, so calls can be chained, e.g.
     * new CredentialSettingsBuilder(a, b).setLocale(l).setCredential(c).
     */
    @NonNull
    public final CredentialSettingsBuilder setLocale(@NonNull String locale) {
        this.locale = locale;
        return this;
    }

    @NonNull
    public final CredentialSettingsBuilder setCredential(@NonNull AuthCredential credential) {
        this.credential = credential;
        return this;
    }
}
