/*
 * A single shared Companion instance whose register call stores the Application, replacing any
 * value set before.
 */
package unnamed;

import android.app.Application;

/**
 * Holds the running Application; reached as ApplicationRegistry.Companion.
 */
public final class ApplicationRegistry {
	public static final ApplicationRegistry Companion = new ApplicationRegistry();

	private Application application;

	private ApplicationRegistry() {
	}

	public void register(Application application) {
		this.application = application;
	}
}
