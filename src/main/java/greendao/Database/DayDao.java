/*
 * Translates Day objects to and from rows of the Day table. bindValues writes an entity into a
 * reused insert or update statement by column position. The two readEntity forms read a cursor row
 * back from a column offset, and these positions follow the Properties ordinals and the column
 * order of createTable. greenDAO calls updateKeyAfterInsert with SQLite's row id, and calls getKey
 * to find the row to update or delete.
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
 * Maps Day to its table, keyed by the day id the caller sets; dates are stored as epoch millis.
 */
public class DayDao extends AbstractDao<Day, Long> {
    public static final String TABLENAME = "Day";

    public static class Properties {
        /**
         * The ordinal is the column's position in the row, so each offset + n in readEntity and
         * each bind index n + 1 must stay in step with it.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Date = new Property(1, Date.class, "date", false, "DATE");
        public static final Property MonthId = new Property(2, Long.class, "monthId", false, "MONTH_ID");
        public static final Property Amount = new Property(3, int.class, "amount", false, "AMOUNT");
    }

    public DayDao(DaoConfig config) {
        super(config);
    }

    public DayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the rowid: a set id is stored as
        // given, while a null id gets the next free rowid.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'Day' ("
                + "'_id' INTEGER PRIMARY KEY ,'DATE' INTEGER,'MONTH_ID' INTEGER,'AMOUNT' INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Day'");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Day e) {
        // Statements are reused across rows, so without clearing, a null field here would keep the
        // previous entity's value instead of binding NULL.
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        // Stored as epoch millis; for example a Date of 1000 ms after the epoch is written as 1000
        // and read back as new Date(1000).
        if (e.getDate() != null) stmt.bindLong(2, e.getDate().getTime());
        if (e.getMonthId() != null) stmt.bindLong(3, e.getMonthId());
        // Amount is a primitive and the column is NOT NULL, so it is always bound; an unset amount
        // is stored as 0.
        stmt.bindLong(4, e.getAmount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Day readEntity(Cursor cursor, int offset) {
        Day entity = new Day();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Day e, int offset) {
        e.setId(readKey(cursor, offset));
        e.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        e.setMonthId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        e.setAmount(cursor.getInt(offset + 3));
    }

    @Override
    public Long updateKeyAfterInsert(Day entity, long rowId) {
        // Writes the database row id back into the entity, so an entity inserted with a null id
        // comes back holding the key SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Day entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
