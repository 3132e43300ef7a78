/*
 * Stores the user value once the deferred provider delivers it. Until then latest holds null, and
 * the AtomicReference makes the stored value visible to any thread.
 */
package app.tracking;

import com.google.firebase.database.core.a_2;

import java.util.concurrent.atomic.AtomicReference;

import deferred.DeferredProvider;
import user.UserProvider;

public class UserValueHolder implements a_2 {

    public final DeferredProvider<UserProvider> provider;

    public final AtomicReference<UserProvider> latest = new AtomicReference<>();

    public UserValueHolder(DeferredProvider<UserProvider> provider) {
        this.provider = provider;

        provider.whenAvailable((user) -> {
            latest.set(user.get());
        });

    }
}
