package unnamed;

import android.content.Context;

import androidx.startup.AppInitializer;

import net.danlew.android.joda.JodaTimeInitializer;

/**
 * Runs the start-up work the app needs before any screen: joda-time's Android time-zone data.
 */
public final class StartupInitializer {
	private StartupInitializer() {
	}

	public static void init(Context context) {
		AppInitializer.getInstance(context).initializeComponent(JodaTimeInitializer.class);
	}
}
