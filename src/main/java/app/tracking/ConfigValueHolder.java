/*
 * Caches the config once it is available. The whenAvailable callback stores config.get() in an
 * AtomicReference, so latest stays null until that callback runs.
 */
package app.tracking;

import com.google.firebase.database.core.a_2;

import java.util.concurrent.atomic.AtomicReference;

import config.ConfigProvider;
import deferred.DeferredProvider;

public class ConfigValueHolder implements a_2 {

    public final AtomicReference<ConfigProvider> latest = new AtomicReference<>();

    public final DeferredProvider<ConfigProvider> provider;

    public ConfigValueHolder(DeferredProvider<ConfigProvider> provider) {
        this.provider = provider;

        provider.whenAvailable((config) -> {
            latest.set(config.get());
        });

    }
}
