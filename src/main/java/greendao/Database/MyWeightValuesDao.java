/*
 * Stores MyWeightValues rows as an _id key and a nullable WEIGHT_VALUE. bindValues writes both by
 * position and readEntity rebuilds them from a cursor offset. readKey, updateKeyAfterInsert and
 * getKey give greenDAO the Long key for loads, inserts, updates and deletes. Because the id column
 * is the rowid, a caller that sets the id chooses the row; for example, setting id 3 stores month
 * 3's weight under key 3.
 */
package greendao.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps MyWeightValues to its table, keyed by the month the caller sets as id.
 */
public class MyWeightValuesDao extends AbstractDao<MyWeightValues, Long> {
    public static final String TABLENAME = "MyWeightValues";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property WeightValue = new Property(1, Integer.class, "weightValue", false, "WEIGHT_VALUE");
    }

    public MyWeightValuesDao(DaoConfig config) {
        super(config);
    }

    public MyWeightValuesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'MyWeightValues' ("
                + "'_id' INTEGER PRIMARY KEY ,'WEIGHT_VALUE' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MyWeightValues'");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MyWeightValues e) {
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        // weightValue is an Integer, so a null weight is left unbound and stored as NULL rather
        // than as 0.
        if (e.getWeightValue() != null) stmt.bindLong(2, e.getWeightValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MyWeightValues readEntity(Cursor cursor, int offset) {
        // Builds the entity in one step through the full constructor, reading the same columns as
        // the three-argument form below.
        return new MyWeightValues(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, MyWeightValues e, int offset) {
        e.setId(readKey(cursor, offset));
        // The isNull check keeps a NULL column as a null weight; getInt alone may report it as 0.
        e.setWeightValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    public Long updateKeyAfterInsert(MyWeightValues entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyWeightValues entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
