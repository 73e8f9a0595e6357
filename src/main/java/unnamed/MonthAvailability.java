package unnamed;

import android.content.Context;

/**
 * Whether a month's feeding days exist, so that its graph can be drawn.
 */
public final class MonthAvailability {
    private MonthAvailability() {
    }

    public static boolean isAvailable(Context context, long monthId) {
        return MonthsRepository.isMonthAdded(context, monthId);
    }
}
