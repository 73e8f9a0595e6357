/*
 * Builds an AppComponent by passing DefaultAppComponent the context, the process Runtime, a
 * PackageInfoSource over the package manager, and the shared cachedComponent reference, which
 * starts out empty.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class ComponentFactory {
    @Deprecated
    public static AppComponent create(Context context) {
        return new DefaultAppComponent(
                context,
                Runtime.getRuntime(),
                new PackageInfoSource(context, context.getPackageManager()),
                cachedComponent
        );
    }

    public static final AtomicReference<AppComponent> cachedComponent = new AtomicReference<>(null);
}
