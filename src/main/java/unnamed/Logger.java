package unnamed;

import timber.log.Timber;

/**
 * App and IWA logging through Timber, so the tree planted in App receives the INFO lines.
 */
public final class Logger {
	private static final String IWA_TAG = "IWA";
	private static boolean debug;

	private Logger() {
	}

	public static String makeTag(String name) {
		return "MyBaby." + name;
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void debug(String tag, String message) {
		Timber.tag(tag).d(message);
	}

	public static void info(String tag, String message) {
		Timber.tag(tag).i(message);
	}

	public static void warning(String tag, String message) {
		Timber.tag(tag).w(message);
	}

	public static void error(String tag, String message) {
		Timber.tag(tag).e(message);
	}

	public static void error(String tag, String message, Throwable t) {
		Timber.tag(tag).e(t, message);
	}

	/**
	 * log(tag, message) from the app, or IWA's log(format, args...) when the first argument holds
	 * a format specifier; IWA lines are written only with setDebug(true).
	 */
	public static void log(String tagOrFormat, Object... args) {
		if (args.length == 1 && args[0] instanceof String && !tagOrFormat.contains("%")) {
			Timber.tag(tagOrFormat).i((String) args[0]);
		} else if (debug) {
			Timber.tag(IWA_TAG).i(args.length == 0 ? tagOrFormat : String.format(tagOrFormat, args));
		}
	}

	public static void warn(String message) {
		Timber.tag(IWA_TAG).w(message);
	}
}
