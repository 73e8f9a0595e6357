/*
 * Translates Month objects to and from rows of the Month table. bindValues and readEntity share
 * one column order, _id, START, END, which matches the Properties ordinals. A Date is kept as a
 * long of epoch millis and a null date as SQL NULL in either direction. Inserts report the row id
 * through updateKeyAfterInsert, and getKey supplies the key for updates and deletes.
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
 * Maps Month to its table, keyed by the month id the caller sets; dates are stored as epoch millis.
 */
public class MonthDao extends AbstractDao<Month, Long> {
    public static final String TABLENAME = "Month";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Start = new Property(1, Date.class, "start", false, "START");
        public static final Property End = new Property(2, Date.class, "end", false, "END");
    }

    public MonthDao(DaoConfig config) {
        super(config);
    }

    public MonthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With _id as INTEGER PRIMARY KEY, a Month stored with a given id keeps it, so a plain
        // insert of a second Month with that id fails on the key, while insertOrReplace overwrites
        // the row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'Month' ("
                + "'_id' INTEGER PRIMARY KEY ,'START' INTEGER,'END' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Month'");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Month e) {
        // Clears the last row's bindings so that a null start or end is written as NULL rather
        // than as a stale value.
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        if (e.getStart() != null) stmt.bindLong(2, e.getStart().getTime());
        if (e.getEnd() != null) stmt.bindLong(3, e.getEnd().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Month readEntity(Cursor cursor, int offset) {
        Month entity = new Month();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Month e, int offset) {
        e.setId(readKey(cursor, offset));
        // isNull is checked first because getLong on a NULL column may yield 0, which would turn a
        // missing date into the epoch.
        e.setStart(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        e.setEnd(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    @Override
    public Long updateKeyAfterInsert(Month entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Month entity) {
        // Returns null for a null entity or for one that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
