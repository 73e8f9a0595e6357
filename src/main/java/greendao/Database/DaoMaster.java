/*
 * Builds and tears down the six-table greenDAO schema and hands out sessions. createAllTables and
 * dropAllTables run each DAO's static DDL on a raw SQLiteDatabase, and DevOpenHelper calls them
 * from the open-helper callbacks. The constructor registers each DAO class in daoConfigMap, and
 * newSession passes that map on so every session can derive its own DAO configs. A DaoMaster wraps
 * a database that is already open.
 */
package greendao.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry point of the schema: creates and drops every table, registers each DAO and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes onUpgrade run on existing databases, which here
     * wipes every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        StatedWeightValuesDao.createTable(db, ifNotExists);
        StatedHeightValuesDao.createTable(db, ifNotExists);
        MyWeightValuesDao.createTable(db, ifNotExists);
        DayDao.createTable(db, ifNotExists);
        MonthDao.createTable(db, ifNotExists);
        SingeFeedingDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        StatedWeightValuesDao.dropTable(db, ifExists);
        StatedHeightValuesDao.dropTable(db, ifExists);
        MyWeightValuesDao.dropTable(db, ifExists);
        DayDao.dropTable(db, ifExists);
        MonthDao.dropTable(db, ifExists);
        SingeFeedingDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables on first open; a schema version change drops and recreates them all.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // False gives a plain CREATE TABLE, since onCreate only runs on a database that has no
            // tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // True tolerates absent tables, so the drop succeeds whatever the old schema held
            // before onCreate rebuilds everything.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(StatedWeightValuesDao.class);
        registerDaoClass(StatedHeightValuesDao.class);
        registerDaoClass(MyWeightValuesDao.class);
        registerDaoClass(DayDao.class);
        registerDaoClass(MonthDao.class);
        registerDaoClass(SingeFeedingDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that within one session, loading the same key twice returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
