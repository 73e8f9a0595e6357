// Stand-in for the SDK's model data: the ten values ModelProvider gathers, and the eight source types.
package unnamed;

import dagger.Lazy;

/**
 * Stores the ten constructor arguments in public final fields; the eight nested source interfaces
 * declare no members.
 */
public final class ModelData {
    public interface SettingsSource {}
    public interface ClockSource {}
    public interface DispatcherSource {}
    public interface StorageSource {}
    public interface CacheSource {}
    public interface NetworkSource {}
    public interface SessionSource {}
    public interface TrackerSource {}

    public final SettingsSource settings;
    public final Lazy<?> context;
    public final ClockSource clock;
    public final DispatcherSource dispatcher;
    public final StorageSource storage;
    public final CacheSource cache;
    public final NetworkSource network;
    public final Lazy<?> handle;
    public final SessionSource session;
    public final TrackerSource tracker;

    public ModelData(SettingsSource settings, Lazy<?> context, ClockSource clock, DispatcherSource dispatcher,
            StorageSource storage, CacheSource cache, NetworkSource network, Lazy<?> handle,
            SessionSource session, TrackerSource tracker) {
        this.settings = settings;
        this.context = context;
        this.clock = clock;
        this.dispatcher = dispatcher;
        this.storage = storage;
        this.cache = cache;
        this.network = network;
        this.handle = handle;
        this.session = session;
        this.tracker = tracker;
    }
}
