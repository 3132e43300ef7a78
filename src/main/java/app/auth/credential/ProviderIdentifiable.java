/*
 * Single-method contract for types that report a non-null provider id.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public interface ProviderIdentifiable {
    @NonNull String getProviderId();
}
