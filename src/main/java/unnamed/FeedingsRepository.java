/*
 * Gives static access to the SingeFeeding table through the DAO of the shared GreenDaoSessions
 * session: an insert, an update and a per-day query.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import greendao.Database.SingeFeeding;
import greendao.Database.SingeFeedingDao;

/**
 * The stored feedings of each day.
 */
public final class FeedingsRepository {
    private FeedingsRepository() {
    }

    private static SingeFeedingDao dao(Context context) {
        return GreenDaoSessions.getDaoSession(context).getSingeFeedingDao();
    }

    public static void addFeeding(Context context, SingeFeeding feeding) {
        dao(context).insert(feeding);
    }

    public static void updateFeeding(Context context, SingeFeeding feeding) {
        dao(context).update(feeding);
    }

    /** The day's feedings in the order they were added. */
    public static List<SingeFeeding> getFeedingsOfDay(Context context, long dayId) {
        // Filters on DayId and sorts by ascending Id. A day with no stored feedings yields an
        // empty list.
        return dao(context).queryBuilder().where(SingeFeedingDao.Properties.DayId.eq(dayId))
                .orderAsc(SingeFeedingDao.Properties.Id).list();
    }
}
