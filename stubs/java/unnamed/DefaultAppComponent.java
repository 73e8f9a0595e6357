// Stand-in for the SDK's default app component: holds what ComponentFactory hands it.
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores the four constructor arguments in public final fields; nothing else.
 */
public final class DefaultAppComponent implements AppComponent {
    public final Context context;
    public final Runtime runtime;
    public final PackageInfoSource packageInfoSource;
    public final AtomicReference<AppComponent> cache;

    public DefaultAppComponent(Context context, Runtime runtime, PackageInfoSource packageInfoSource,
            AtomicReference<AppComponent> cache) {
        this.context = context;
        this.runtime = runtime;
        this.packageInfoSource = packageInfoSource;
        this.cache = cache;
    }
}
