package unnamed;

import android.app.Application;

/**
 * Dagger module that hands out the Application it was built with.
 */
public final class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
