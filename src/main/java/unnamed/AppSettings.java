/*
 * Lazily creates one AppSettings per process, backed by a private SharedPreferences file, and
 * stores the enabled flag there. getInstance is synchronized, so concurrent first calls still
 * build a single instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in SharedPreferences; reached as AppSettings.Companion.getInstance(ctx).
 */
public final class AppSettings {
	public static final Companion Companion = new Companion();
	private static AppSettings instance;

	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		// The application context is used, so the singleton does not hold the activity that made
		// the first call.
		prefs = context.getApplicationContext().getSharedPreferences("pl.zenteno.android.mybaby.settings", Context.MODE_PRIVATE);
	}

	public void setEnabled(boolean enabled) {
		prefs.edit().putBoolean("enabled", enabled).apply();
	}

	public static final class Companion {
		private Companion() {
		}

		public synchronized AppSettings getInstance(Context context) {
			if (instance == null) {
				instance = new AppSettings(context);
			}
			return instance;
		}
	}
}
