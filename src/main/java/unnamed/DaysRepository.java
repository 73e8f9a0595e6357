/*
 * Static queries over the greenDAO Day table, each fetching the DayDao from the context's session.
 * Every month query shares one builder that filters by MonthId and orders by descending Id. As a
 * result, the plain, limited and ranged month lists all come in the same order.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import greendao.Database.Day;
import greendao.Database.DayDao;

/**
 * The stored feeding days. A month's days come newest first.
 */
public final class DaysRepository {
    private DaysRepository() {
    }

    private static DayDao dao(Context context) {
        return GreenDaoSessions.getDaoSession(context).getDayDao();
    }

    private static QueryBuilder<Day> ofMonth(Context context, long monthId) {
        return dao(context).queryBuilder().where(DayDao.Properties.MonthId.eq(monthId))
                .orderDesc(DayDao.Properties.Id);
    }

    public static long getDaysCount(Context context) {
        return dao(context).count();
    }

    public static boolean isDayAdded(Context context, long dayId) {
        // load returns null when no row has that key, and that null is the test for presence.
        return dao(context).load(dayId) != null;
    }

    public static void addDay(Context context, Day day) {
        dao(context).insert(day);
    }

    /** Every stored day, oldest first. */
    public static List<Day> getAllDays(Context context) {
        return dao(context).queryBuilder().orderAsc(DayDao.Properties.Id).list();
    }

    public static List<Day> getDaysOfMonth(Context context, long monthId) {
        return ofMonth(context, monthId).list();
    }

    public static List<Day> getDaysOfMonthLimited(Context context, long monthId, int limit) {
        return ofMonth(context, monthId).limit(limit).list();
    }

    /** The month's days from position from up to, not including, position to. */
    public static ArrayList<Day> getDaysOfMonthInRange(Context context, long monthId, int from, int to) {
        // limit is to - from and offset is from. For example, from 10 and to 20 gives positions 10
        // to 19 of the descending list, or fewer near the end of the month.
        return new ArrayList<>(ofMonth(context, monthId).limit(to - from).offset(from).list());
    }
}
