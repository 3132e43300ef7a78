package app.di3;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.lanvolio.service.Logger;

import app.performance.PerformanceMonitor;
import app.performance.PerformanceMonitorFactory;

import modules.CacheModule;
import modules.ConfigStoreModule;
import modules.LoggerModule;
import modules.RemoteConfigModule;
import modules.SessionManagerModule;
import modules.SessionModule;
import modules.SettingsModule;
import modules.TracerModule;

import settings.AppSettings;

import config.ConfigStore;

import storage.CacheStore;

import tracing.Tracer;

import holder.Holder;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the session component by hand; the only dependency it exposes is the PerformanceMonitor.
 */
public final class SessionComponentFactory {

	/**
	 * Entry point for constructing the component and setting required modules.
	 *
	 * @return A {@link Builder} instance that can be used to construct the component
	 * and set any required modules.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builder for the {@link SessionComponent}.
	 */
	public static final class Builder {
		public SessionModule module;

		public Builder() {
		}

		/**
		 * Required. Sets the {@link SessionModule} used by the {@link SessionComponent}.
		 *
		 * @param module {@link SessionModule} used to construct component
		 * @return {@link Builder} for chaining calls
		 */
		public Builder setModule(SessionModule module) {
			// The module must be set before build(), which rejects a builder without one.
			this.module = Preconditions.b(module);
			return this;
		}

		/**
		 * Constructs the actual {@link SessionComponent} based on the
		 * values given to the {@link Builder}.
		 *
		 * @return {@link SessionComponent} created from {@link Builder}'s values
		 */
		public SessionComponent build() {
			// Fails here, before any provider exists, when setModule was never called.
			Preconditions.checkBuilderRequirement(module, SessionModule.class);
			return new SessionComponentImpl(module);
		}
	}

	public static final class SessionComponentImpl implements SessionComponent {
		public final SessionComponentImpl component = this;

		public Provider<Logger> loggerProvider;

		public Provider<Holder<AppSettings>> appSettingsHolderProvider;

		public Provider<Tracer> tracerProvider;

		public Provider<Holder<ConfigStore>> configStoreHolderProvider;

		public Provider<RemoteConfigManager> provideRemoteConfigProvider;

		public Provider<CacheStore> cacheStoreProvider;

		public Provider<SessionManager> provideSessionManagerProvider;

		public Provider<PerformanceMonitor> performanceMonitorProvider;

		/**
		 * All providers are wired once, when the component is constructed. Each call to
		 * getPerformanceMonitor then goes through the same provider.
		 */
		public SessionComponentImpl(SessionModule sessionModule) {
			initialize(sessionModule);
		}

		/**
		 * The seven providers must be assigned before the monitor factory is created, because that
		 * factory takes them as arguments. Moving the monitor line earlier would pass it nulls.
		 */
		public final void initialize(final SessionModule sessionModule) {
			this.loggerProvider = LoggerModule
					.create(sessionModule);

			this.appSettingsHolderProvider = SettingsModule
					.create(sessionModule);

			this.tracerProvider = TracerModule
					.create(sessionModule);

			this.configStoreHolderProvider = ConfigStoreModule
					.create(sessionModule);

			this.provideRemoteConfigProvider = RemoteConfigModule
					.create(sessionModule);

			this.cacheStoreProvider = CacheModule
					.create(sessionModule);

			this.provideSessionManagerProvider = SessionManagerModule
					.create(sessionModule);

			// Argument order must match the factory's parameter order: logger, settings, tracer,
			// config store, remote config, cache, session manager.
			this.performanceMonitorProvider = dagger.internal.a_2.a(PerformanceMonitorFactory
					.create(
							loggerProvider,
							appSettingsHolderProvider,
							tracerProvider,
							configStoreHolderProvider,
							provideRemoteConfigProvider,
							cacheStoreProvider,
							(inject.Provider<SessionManager>) provideSessionManagerProvider));

		}

		@Override
		public PerformanceMonitor getPerformanceMonitor() {
			return performanceMonitorProvider.get();
		}

	}
}
