package unnamed;

import android.app.Application;

public final class ApplicationProvider
        implements
        ValueFactory<Application> {
    public final ApplicationModule module;

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationModule module) {
        return new ApplicationProvider(module);
    }

    public static Application provideApplication(ApplicationModule instance) {
        return NullChecks.requireNonNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
