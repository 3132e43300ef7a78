/*
 * ProviderCredential subclass that declares final accessors for options, a verification id and a
 * non-null phone number, so subclasses cannot override them.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class PhoneAuthInfo extends ProviderCredential {

    public final ProviderIdentifiable getOptions() {
        throw null;
    }

    public final String getVerificationId() {
        throw null;
    }

    @NonNull
    public final String getPhoneNumber() {
        throw null;
    }
}
