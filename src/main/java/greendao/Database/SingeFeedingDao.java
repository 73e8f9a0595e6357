/*
 * Translates SingeFeeding objects to and from the SingeFeeding table, whose columns are _id,
 * TITLE, TIME, AMOUNT and DAY_ID in that order. bindValues writes them by position for inserts and
 * updates, and readEntity reads them back from a cursor offset. updateKeyAfterInsert copies the
 * generated row id into the entity. DAY_ID holds a Day key as a plain integer, so finding a day's
 * feedings means filtering on Properties.DayId.
 */
package greendao.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps SingeFeeding to its table, keyed by an AUTOINCREMENT id; times are stored as epoch millis.
 */
public class SingeFeedingDao extends AbstractDao<SingeFeeding, Long> {
    public static final String TABLENAME = "SingeFeeding";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property Time = new Property(2, Date.class, "time", false, "TIME");
        public static final Property Amount = new Property(3, int.class, "amount", false, "AMOUNT");
        public static final Property DayId = new Property(4, Long.class, "dayId", false, "DAY_ID");
    }

    public SingeFeedingDao(DaoConfig config) {
        super(config);
    }

    public SingeFeedingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // AUTOINCREMENT gives a null id a key larger than any used before, so ids of deleted
        // feedings are not handed out again.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'SingeFeeding' ("
                + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'TITLE' TEXT,'TIME' INTEGER,"
                + "'AMOUNT' INTEGER NOT NULL,'DAY_ID' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SingeFeeding'");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SingeFeeding e) {
        // Clears the previous row's values so that each null field below is stored as NULL.
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        // A null title is left unbound and stored as NULL, while an empty string is stored as
        // empty text.
        if (e.getTitle() != null) stmt.bindString(2, e.getTitle());
        if (e.getTime() != null) stmt.bindLong(3, e.getTime().getTime());
        // The AMOUNT column is NOT NULL and amount is a primitive, so it is always bound, as 0
        // when never set.
        stmt.bindLong(4, e.getAmount());
        if (e.getDayId() != null) stmt.bindLong(5, e.getDayId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SingeFeeding readEntity(Cursor cursor, int offset) {
        SingeFeeding entity = new SingeFeeding();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SingeFeeding e, int offset) {
        e.setId(readKey(cursor, offset));
        e.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setTime(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        e.setAmount(cursor.getInt(offset + 3));
        // A NULL DAY_ID reads back as a null dayId, so the feeding is linked to no Day.
        e.setDayId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public Long updateKeyAfterInsert(SingeFeeding entity, long rowId) {
        // For example, inserting a feeding with a null id into a table whose highest key so far is
        // 41 makes SQLite return 42, which is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingeFeeding entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
