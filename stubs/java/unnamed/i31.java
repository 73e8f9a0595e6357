// Stand-in for WorkManager's package-private Logger: tags and debug lines through android.util.Log.
package unnamed;

import android.util.Log;

public class i31 {
    private static final i31 INSTANCE = new i31();

    /** Makes a WorkManager tag, at most 23 characters. */
    public static String f(String tag) {
        String t = "WM-" + tag;
        return t.length() > 23 ? t.substring(0, 23) : t;
    }

    public static i31 c() {
        return INSTANCE;
    }

    /** Logs a debug line. */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
