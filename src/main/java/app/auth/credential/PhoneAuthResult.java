/*
 * ProviderCredential subclass that declares one final, non-null accessor for a
 * PhoneAuthCredential.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class PhoneAuthResult extends ProviderCredential {

    @NonNull
    public final PhoneAuthCredential getCredential() {
        throw null;
    }
}
