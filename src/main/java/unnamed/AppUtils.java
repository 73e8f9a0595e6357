package unnamed;

import android.view.View;

import org.joda.time.DateTime;

/**
 * App-wide helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** A month's key: month then four-digit year, e.g. 52024 for May 2024. */
    public static long monthYearKey(DateTime date) {
        return date.getMonthOfYear() * 10000L + date.getYear();
    }

    /** The month of a monthYearKey. */
    public static int leadingDigits(long monthYearKey) {
        return (int) (monthYearKey / 10000);
    }

    /** The year of a monthYearKey. */
    public static int dropLeadingDigits(long monthYearKey) {
        return (int) (monthYearKey % 10000);
    }

    /** A day's key, yyyyMMdd: the same for every time of that day. */
    public static long dateTimeToLong(DateTime date) {
        return date.getYear() * 10000L + date.getMonthOfYear() * 100 + date.getDayOfMonth();
    }

    public static void fadeIn(View view) {
        // Cancelling first runs a pending fade-out's end action now, not after this fade-in.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300);
    }

    public static void fadeOut(View view) {
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
