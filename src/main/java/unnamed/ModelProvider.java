/*
 * Assembles a new ModelData from ten injected providers each time get() is called. Eight of them
 * are asked for their values at once and cast to the source types ModelData takes. The context and
 * handle providers are wrapped with DoubleCheck.lazy instead, so each of those values is fetched
 * only on first use and then kept by its Lazy wrapper.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import unnamed.ModelData.*;

public final class ModelProvider implements Provider {
	public final Provider settingsProvider;
	public final Provider contextProvider;
	public final Provider clockProvider;
	public final Provider dispatcherProvider;
	public final Provider storageProvider;
	public final Provider cacheProvider;
	public final Provider networkProvider;
	public final Provider handleProvider;
	public final Provider sessionProvider;
	public final Provider trackerProvider;

	public ModelProvider(Provider settingsProvider, Provider contextProvider, Provider clockProvider, Provider dispatcherProvider, Provider storageProvider, Provider cacheProvider, Provider networkProvider, Provider handleProvider, Provider sessionProvider, Provider trackerProvider) {
		this.settingsProvider = settingsProvider;
		this.contextProvider = contextProvider;
		this.clockProvider = clockProvider;
		this.dispatcherProvider = dispatcherProvider;
		this.storageProvider = storageProvider;
		this.cacheProvider = cacheProvider;
		this.networkProvider = networkProvider;
		this.handleProvider = handleProvider;
		this.sessionProvider = sessionProvider;
		this.trackerProvider = trackerProvider;
	}

	@Override
	public final Object get() {
		// Nothing is cached here, so every call builds a fresh ModelData. A provider returning the
		// wrong type fails right here with ClassCastException.
		return new ModelData(
				(SettingsSource) settingsProvider.get(),
				DoubleCheck.lazy(contextProvider),
				(ClockSource) clockProvider.get(),
				(DispatcherSource) dispatcherProvider.get(),
				(StorageSource) storageProvider.get(),
				(CacheSource) cacheProvider.get(),
				(NetworkSource) networkProvider.get(),
				DoubleCheck.lazy(handleProvider),
				(SessionSource) sessionProvider.get(),
				(TrackerSource) trackerProvider.get()
		);
	}
}
