package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import greendao.Database.Day;
import greendao.Database.SingeFeeding;

import org.joda.time.DateTime;

/**
 * Day totals and weeks for the feeding graph.
 */
public final class FeedingDataHelper {
    private FeedingDataHelper() {
    }

    /** The sum of the day's feeding amounts. */
    public static int getDayAmount(Context context, long dayId) {
        int amount = 0;
        for (SingeFeeding feeding : FeedingsRepository.getFeedingsOfDay(context, dayId)) {
            amount += feeding.getAmount();
        }
        return amount;
    }

    /** The largest day total in the week of dayNumber. */
    public static int getMaxAmount(Context context, long monthId, int dayNumber) {
        int max = 0;
        for (Day day : getDaysForWeek(context, monthId, dayNumber)) {
            max = Math.max(max, getDayAmount(context, day.getId()));
        }
        return max;
    }

    /**
     * The month's stored days in the week of dayNumber, newest first. Weeks are days 1-7, 8-14,
     * 15-21, 22-28; any other dayNumber means the days from the 29th.
     */
    public static List<Day> getDaysForWeek(Context context, long monthId, int dayNumber) {
        int first = dayNumber >= 1 && dayNumber <= 28 ? (dayNumber - 1) / 7 * 7 + 1 : 29;
        List<Day> week = new ArrayList<>();
        for (Day day : DaysRepository.getDaysOfMonth(context, monthId)) {
            int dayOfMonth = new DateTime(day.getDate()).getDayOfMonth();
            if (dayOfMonth >= first && dayOfMonth < first + 7) {
                week.add(day);
            }
        }
        return week;
    }
}
