/*
 * Binds one DAO instance per entity to a single database for the life of a session. The
 * constructor derives each DAO's config from the master's shared map through config, which clones
 * it so that identity caches belong to this session alone. It then registers each DAO under its
 * entity class so the generic session methods, such as insert or delete of an entity, find the
 * right DAO. The getters return those same instances.
 */
package greendao.Database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity over a database, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final StatedWeightValuesDao statedWeightValuesDao;
    private final StatedHeightValuesDao statedHeightValuesDao;
    private final MyWeightValuesDao myWeightValuesDao;
    private final DayDao dayDao;
    private final MonthDao monthDao;
    private final SingeFeedingDao singeFeedingDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        statedWeightValuesDao = new StatedWeightValuesDao(config(daoConfigMap, StatedWeightValuesDao.class, type), this);
        statedHeightValuesDao = new StatedHeightValuesDao(config(daoConfigMap, StatedHeightValuesDao.class, type), this);
        myWeightValuesDao = new MyWeightValuesDao(config(daoConfigMap, MyWeightValuesDao.class, type), this);
        dayDao = new DayDao(config(daoConfigMap, DayDao.class, type), this);
        monthDao = new MonthDao(config(daoConfigMap, MonthDao.class, type), this);
        singeFeedingDao = new SingeFeedingDao(config(daoConfigMap, SingeFeedingDao.class, type), this);
        // Entity-class registration lets session.insert(entity) route to the matching DAO; an
        // entity left out here could only be handled through its DAO getter.
        registerDao(StatedWeightValues.class, statedWeightValuesDao);
        registerDao(StatedHeightValues.class, statedHeightValuesDao);
        registerDao(MyWeightValues.class, myWeightValuesDao);
        registerDao(Day.class, dayDao);
        registerDao(Month.class, monthDao);
        registerDao(SingeFeeding.class, singeFeedingDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The master's map is shared by all sessions, so cloning keeps this session's identity
        // scope out of the others; the class must be registered by DaoMaster, since a missing
        // entry makes get return null and clone throw.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Builds the cache for the given scope type; IdentityScopeType.None leaves entities
        // uncached.
        config.initIdentityScope(type);
        return config;
    }

    public StatedWeightValuesDao getStatedWeightValuesDao() { return statedWeightValuesDao; }
    public StatedHeightValuesDao getStatedHeightValuesDao() { return statedHeightValuesDao; }
    public MyWeightValuesDao getMyWeightValuesDao() { return myWeightValuesDao; }
    public DayDao getDayDao() { return dayDao; }
    public MonthDao getMonthDao() { return monthDao; }
    public SingeFeedingDao getSingeFeedingDao() { return singeFeedingDao; }
}
