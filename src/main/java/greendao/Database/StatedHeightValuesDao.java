/*
 * Reads and writes the StatedHeightValues table: an AUTOINCREMENT _id followed by eight nullable
 * integer columns. bindValues gathers the eight values into an array and binds them in a loop.
 * readEntity reads them back one by one through readInt. Both therefore depend on the column order
 * of createTable and Properties. Null Integers become SQL NULL and come back as null, and row ids
 * come from SQLite through updateKeyAfterInsert.
 */
package greendao.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps StatedHeightValues to its table, keyed by the Long id column; same columns as
 * StatedWeightValuesDao.
 */
public class StatedHeightValuesDao extends AbstractDao<StatedHeightValues, Long> {
    public static final String TABLENAME = "StatedHeightValues";

    public static class Properties {
        /**
         * Each ordinal here equals the column's index in createTable and its offset in readEntity;
         * adding a column means shifting every later ordinal, offset and array slot together.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MonthId = new Property(1, Integer.class, "monthId", false, "MONTH_ID");
        public static final Property GenderId = new Property(2, Integer.class, "genderId", false, "GENDER_ID");
        public static final Property P3 = new Property(3, Integer.class, "P3", false, "P3");
        public static final Property P10 = new Property(4, Integer.class, "P10", false, "P10");
        public static final Property P25 = new Property(5, Integer.class, "P25", false, "P25");
        public static final Property P50 = new Property(6, Integer.class, "P50", false, "P50");
        public static final Property P75 = new Property(7, Integer.class, "P75", false, "P75");
        public static final Property P95 = new Property(8, Integer.class, "P95", false, "P95");
    }

    public StatedHeightValuesDao(DaoConfig config) {
        super(config);
    }

    public StatedHeightValuesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // AUTOINCREMENT gives each new row a key above any key used before, so a null id on insert
        // always gets a fresh key that is never reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'StatedHeightValues' ("
                + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'MONTH_ID' INTEGER,'GENDER_ID' INTEGER,"
                + "'P3' INTEGER,'P10' INTEGER,'P25' INTEGER,'P50' INTEGER,'P75' INTEGER,'P95' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'StatedHeightValues'");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, StatedHeightValues e) {
        stmt.clearBindings();
        // Index 1 belongs to _id, which is why the loop below starts binding at 2.
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        // The order must match the table's columns after _id: MONTH_ID, GENDER_ID, then the six
        // percentiles from P3 to P95.
        Integer[] values = {e.getMonthId(), e.getGenderId(), e.getP3(), e.getP10(), e.getP25(), e.getP50(), e.getP75(), e.getP95()};
        for (int i = 0; i < values.length; i++) {
            // Array slot i goes to bind index i + 2; for example, P50 sits at slot 5 and is bound
            // at 7, the statement position of the P50 column, whose ordinal is 6.
            if (values[i] != null) stmt.bindLong(i + 2, values[i]);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static Integer readInt(Cursor cursor, int index) {
        // Keeps SQL NULL as a null Integer; getInt alone may return 0 for NULL, which would look
        // like a real value.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    @Override
    public StatedHeightValues readEntity(Cursor cursor, int offset) {
        StatedHeightValues entity = new StatedHeightValues();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatedHeightValues e, int offset) {
        // Reads offset through offset + 8; an entity may start at a nonzero offset in a wider
        // cursor, so every index is relative.
        e.setId(readKey(cursor, offset));
        e.setMonthId(readInt(cursor, offset + 1));
        e.setGenderId(readInt(cursor, offset + 2));
        e.setP3(readInt(cursor, offset + 3));
        e.setP10(readInt(cursor, offset + 4));
        e.setP25(readInt(cursor, offset + 5));
        e.setP50(readInt(cursor, offset + 6));
        e.setP75(readInt(cursor, offset + 7));
        e.setP95(readInt(cursor, offset + 8));
    }

    @Override
    public Long updateKeyAfterInsert(StatedHeightValues entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatedHeightValues entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
