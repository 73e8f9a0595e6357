/*
 * Maps StatedWeightValues objects to and from the SQLite table of the same name for greenDAO,
 * whose AbstractDao runs queries, inserts and loads and calls back into these overrides.
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, and readEntity either builds a new entity from a cursor row or refills an existing
 * one. readKey, getKey and updateKeyAfterInsert handle the Long primary key. All of them rely on
 * one fixed column order (_id, MONTH_ID, GENDER_ID, P3, P10, P25, P50, P75, P95), which the
 * Properties ordinals also record, so adding or moving a column means changing every one of them
 * together.
 */
package greendao.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class StatedWeightValuesDao
	extends AbstractDao<StatedWeightValues, Long>
{
	/**
	 * createTable and dropTable do not use this constant; they spell the table name inline, so
	 * renaming the table means changing all three.
	 */
	public static final String TABLENAME = "StatedWeightValues";

	public StatedWeightValuesDao(DaoConfig paramDaoConfig) {
		super(paramDaoConfig);
	}
	public StatedWeightValuesDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession) {
		super(paramDaoConfig, paramDaoSession);
	}
	/**
	 * When the flag is true the statement gets IF NOT EXISTS, so running it against a database
	 * that already has the table does nothing instead of raising an SQL error.
	 */
	public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
	{
		// _id is AUTOINCREMENT, so an insert that leaves it NULL lets SQLite choose the key. Every
		// other column is a nullable INTEGER with no constraints.
		paramSQLiteDatabase.execSQL(new StringBuilder("CREATE TABLE ").append(paramBoolean ? "IF NOT EXISTS " : "").append("'StatedWeightValues' (").append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,").append("'MONTH_ID' INTEGER,").append("'GENDER_ID' INTEGER,").append("'P3' INTEGER,").append("'P10' INTEGER,").append("'P25' INTEGER,").append("'P50' INTEGER,").append("'P75' INTEGER,").append("'P95' INTEGER);").toString());
	}

	/**
	 * With the flag true, IF EXISTS makes dropping a missing table succeed quietly; with it false,
	 * execSQL fails when the table is absent.
	 */
	public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
	{
		paramSQLiteDatabase.execSQL(new StringBuilder("DROP TABLE ").append(paramBoolean ? "IF EXISTS " : "").append("'StatedWeightValues'").toString());
	}

	/**
	 * Bind indexes are 1-based and follow the table's column order, so index 1 is _id and index 9
	 * is P95.
	 */
	public void bindValues(SQLiteStatement paramSQLiteStatement, StatedWeightValues paramStatedWeightValues)
	{
		// A statement can be reused for many entities. Null fields are skipped below, so without
		// this clear they would keep the previous entity's values instead of being bound as NULL.
		paramSQLiteStatement.clearBindings();
		Long localLong = paramStatedWeightValues.getId();
		// A null id stays unbound (NULL), which lets SQLite's AUTOINCREMENT key assign the id on
		// insert.
		if (localLong != null) {
			paramSQLiteStatement.bindLong(1, localLong.longValue());
		}
		Integer localInteger = paramStatedWeightValues.getMonthId();
		if (localInteger != null) {
			// Integer values are widened to long because bindLong is the statement's integer
			// binder.
			paramSQLiteStatement.bindLong(2, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getGenderId();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(3, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP3();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(4, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP10();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(5, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP25();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(6, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP50();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(7, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP75();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(8, localInteger.intValue());
		}
		localInteger = paramStatedWeightValues.getP95();
		if (localInteger != null) {
			paramSQLiteStatement.bindLong(9, localInteger.intValue());
		}
	}
	/**
	 * Returns null both for a null entity and for an entity whose id has not been set yet.
	 */
	public Long getKey(StatedWeightValues paramStatedWeightValues)
	{
		if (paramStatedWeightValues != null) {
			return paramStatedWeightValues.getId();
		}
		return null;
	}
	public boolean isEntityUpdateable() {
		return true;
	}
	/**
	 * offset is the cursor index of _id, and the next eight columns are read from consecutive
	 * indexes. For example, when this entity's columns start at index 3, P95 is read from index
	 * 11.
	 */
	public StatedWeightValues readEntity(Cursor paramCursor, int paramInt)
	{
		// i and paramInt leapfrog each other, each step setting one to the other plus one, so the
		// index advances by exactly one column per field.
		int i = paramInt;
		Long id;
		// isNull is checked before every read, because the typed getters can return 0 for a NULL
		// column and turn a missing value into a real zero.
		if (paramCursor.isNull(i)) id = null; else id = Long.valueOf(paramCursor.getLong(i));
		paramInt = paramInt + 1;
		Integer monthId;
		if (paramCursor.isNull(paramInt)) monthId = null; else monthId = Integer.valueOf(paramCursor.getInt(paramInt));
		i = paramInt + 1;
		Integer genderId;
		if (paramCursor.isNull(i)) genderId = null; else genderId = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Integer p3;
		if (paramCursor.isNull(paramInt)) p3 = null; else p3 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Integer p10;
		if (paramCursor.isNull(i)) p10 = null; else p10 = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Integer p25;
		if (paramCursor.isNull(paramInt)) p25 = null; else p25 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Integer p50;
		if (paramCursor.isNull(i)) p50 = null; else p50 = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Integer p75;
		if (paramCursor.isNull(paramInt)) p75 = null; else p75 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Integer p95;
		if (paramCursor.isNull(i)) p95 = null; else p95 = Integer.valueOf(paramCursor.getInt(i));

		// Values are passed in constructor order, which matches the column order read above.
		return new StatedWeightValues(id, monthId, genderId, p3, p10, p25, p50, p75, p95);
	}
	/**
	 * Refills an existing instance from the same column layout instead of creating a new one. It
	 * overwrites every field, the id included, and sets a field to null wherever its column is
	 * NULL.
	 */
	public void readEntity(Cursor paramCursor, StatedWeightValues paramStatedWeightValues, int paramInt)
	{
		// One Object variable carries each value in turn, so every setter call casts it to the
		// type of that column.
		Object localObject1;
		if (paramCursor.isNull(paramInt)) {
			localObject1 = null;
		}
		else {
			localObject1 = Long.valueOf(paramCursor.getLong(paramInt));
		}
		paramStatedWeightValues.setId((Long)localObject1);

		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setMonthId((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setGenderId((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setP3((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setP10((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setP25((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setP50((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		paramStatedWeightValues.setP75((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		paramStatedWeightValues.setP95((Integer)localObject1);
	}
	/**
	 * Reads only the key column at offset, so a caller can get the id without building the whole
	 * entity.
	 */
	public Long readKey(Cursor paramCursor, int paramInt) {
		if (paramCursor.isNull(paramInt)) {
			return null;
		}
		return Long.valueOf(paramCursor.getLong(paramInt));
	}
	/**
	 * Receives the row id from the insert and stores it on the entity, so later getKey calls
	 * return it; the same value is returned boxed.
	 */
	public Long updateKeyAfterInsert(StatedWeightValues paramStatedWeightValues, long paramLong)
	{
		paramStatedWeightValues.setId(Long.valueOf(paramLong));
		return Long.valueOf(paramLong);
	}

	/**
	 * Each Property's ordinal is the column position that bindValues and readEntity use: 0-based
	 * here, while the bind indexes are 1-based. The boolean marks the primary key and is true only
	 * for Id, and the last argument is the SQL column name.
	 */
	public static class Properties
	{
		/**
		 * The fields are declared out of ordinal order; position comes only from the first
		 * constructor argument.
		 */
		public static final Property GenderId = new Property(2, Integer.class, "genderId", false, "GENDER_ID");
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property MonthId = new Property(1, Integer.class, "monthId", false, "MONTH_ID");
		public static final Property P10 = new Property(4, Integer.class, "P10", false, "P10");
		public static final Property P25 = new Property(5, Integer.class, "P25", false, "P25");
		public static final Property P3 = new Property(3, Integer.class, "P3", false, "P3");
		public static final Property P50 = new Property(6, Integer.class, "P50", false, "P50");
		public static final Property P75 = new Property(7, Integer.class, "P75", false, "P75");
		public static final Property P95 = new Property(8, Integer.class, "P95", false, "P95");
	}
}
