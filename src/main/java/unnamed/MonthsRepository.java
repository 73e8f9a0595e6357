/*
 * Gives static access to the Month table through the shared session: a primary-key lookup that
 * tells whether a month exists, and an insert.
 */
package unnamed;

import android.content.Context;

import greendao.Database.Month;
import greendao.Database.MonthDao;

/**
 * The months whose feeding days have been set up.
 */
public final class MonthsRepository {
    private MonthsRepository() {
    }

    private static MonthDao dao(Context context) {
        return GreenDaoSessions.getDaoSession(context).getMonthDao();
    }

    public static boolean isMonthAdded(Context context, long monthId) {
        // A month counts as added when a row with that key loads; no other field is checked.
        return dao(context).load(monthId) != null;
    }

    public static void addMonth(Context context, Month month) {
        dao(context).insert(month);
    }
}
