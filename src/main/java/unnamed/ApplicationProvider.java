/*
 * Dagger factory that supplies the Application held by an ApplicationModule: both get() and the
 * static provideApplication call module.getApplication() on every request and throw a
 * NullPointerException with a message if it returns null, while create only wraps the constructor.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider
        implements
        Factory<Application> {
    public final ApplicationModule module;

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationModule module) {
        return new ApplicationProvider(module);
    }

    public static Application provideApplication(ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
