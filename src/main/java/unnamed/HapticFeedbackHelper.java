/*
 * Gives short, rate-limited vibrations while the system haptic feedback setting is on. start
 * fetches the vibrator when the VIBRATE permission is granted, reads the setting and registers an
 * observer that refreshes it. stop drops the vibrator and unregisters the observer. vibrate does
 * nothing before start, after stop, or while the setting is off.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

public class HapticFeedbackHelper {
    public Vibrator vibrator;
    public final ContentObserver settingsObserver;
    public boolean hapticEnabled;
    public long lastVibrationTime;
    public final Context context;

    public HapticFeedbackHelper(Context context) {
        this.context = context;
        this.settingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Re-reads the setting on every change notice so hapticEnabled follows the current
                // system value.
                hapticEnabled = isHapticSettingOn(context);
            }
        };
    }

    public static boolean isHapticSettingOn(Context context) {
        return readHapticSetting(context);
    }

    /**
     * A missing setting reads as 0, so haptics count as off unless the value is exactly 1.
     */
    public static boolean readHapticSetting(Context context) {
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                0
        ) == 1;
    }

    public final boolean hasVibratePermission(Context context) {
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission(Manifest.permission.VIBRATE, context.getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Without the permission the vibrator stays null and vibrate never fires, though the setting
     * is still tracked.
     */
    public void start() {
        if (hasVibratePermission(context)) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        hapticEnabled = readHapticSetting(context);
        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(uri, false, settingsObserver);
    }

    public void stop() {
        vibrator = null;
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * Example: with the last vibration at 1000 ms of uptime, a call at 1100 is dropped and one at
     * 1130 vibrates for 50 ms. lastVibrationTime starts at 0.
     */
    public void vibrate() {
        if (vibrator != null && hapticEnabled) {
            long now = SystemClock.uptimeMillis();
            // at most one vibration every 125 ms
            if ((now - lastVibrationTime) >= 125) {
                vibrator.vibrate(50);
                lastVibrationTime = now;
            }
        }
    }
}
