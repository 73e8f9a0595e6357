/*
 * Caches one DaoSession in static fields and reuses it while calls arrive with the same
 * application context. The first call, or a call from a different Application object, opens the
 * database anew.
 */
package unnamed;

import android.content.Context;

import greendao.Database.DaoMaster;
import greendao.Database.DaoSession;

/**
 * Opens the app's database once per process (per Application) and hands out its DaoSession.
 */
public final class GreenDaoSessions {
    public static final String DATABASE_NAME = "mybaby-db";

    private static Context openedFor;
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts rather than the callers lets activities and fragments
        // share one session.
        if (daoSession == null || openedFor != app) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DATABASE_NAME, null)
                    .getWritableDatabase()).newSession();
            openedFor = app;
        }
        return daoSession;
    }
}
