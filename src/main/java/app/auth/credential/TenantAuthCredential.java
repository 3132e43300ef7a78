/*
 * Adds a tenant id, which may be null, to the email address and password kept by PhoneCredential.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class TenantAuthCredential extends PhoneCredential {
    public final String tenantId;

    public TenantAuthCredential(@NonNull String emailAddress, @NonNull String password, String tenantId) {
        super(emailAddress, password);
        this.tenantId = tenantId;
    }
}
