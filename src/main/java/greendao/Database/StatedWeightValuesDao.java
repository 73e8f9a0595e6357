package greendao.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps StatedWeightValues to its table, keyed by the Long id column.
 */
public class StatedWeightValuesDao
	extends AbstractDao<StatedWeightValues, Long>
{
	public static final String TABLENAME = "StatedWeightValues";

	public StatedWeightValuesDao(DaoConfig paramDaoConfig) {
		super(paramDaoConfig);
	}
	public StatedWeightValuesDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession) {
		super(paramDaoConfig, paramDaoSession);
	}
	public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
	{
		// The column order here must match the bind indexes 1 to 9 in bindValues, the cursor
		// offsets +0 to +8 in readEntity, and the Properties ordinals 0 to 8. Passing true adds IF
		// NOT EXISTS, so a repeated call does not fail.
		paramSQLiteDatabase.execSQL(new StringBuilder("CREATE TABLE ").append(paramBoolean ? "IF NOT EXISTS " : "").append("'StatedWeightValues' (").append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,").append("'MONTH_ID' INTEGER,").append("'GENDER_ID' INTEGER,").append("'P3' INTEGER,").append("'P10' INTEGER,").append("'P25' INTEGER,").append("'P50' INTEGER,").append("'P75' INTEGER,").append("'P95' INTEGER);").toString());
	}

	public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
	{
		// Passing true adds IF EXISTS, so dropping a table that is absent does not fail.
		paramSQLiteDatabase.execSQL(new StringBuilder("DROP TABLE ").append(paramBoolean ? "IF EXISTS " : "").append("'StatedWeightValues'").toString());
	}

	public void bindValues(SQLiteStatement paramSQLiteStatement, StatedWeightValues paramStatedWeightValues)
	{
		// The statement is reused across rows. Without clearing, a null field would keep the
		// previous row's value instead of being NULL.
		paramSQLiteStatement.clearBindings();
		Long localLong = paramStatedWeightValues.getId();
		// A null id leaves slot 1 unbound (NULL), so SQLite assigns the AUTOINCREMENT key on
		// insert.
		if (localLong != null) {
			paramSQLiteStatement.bindLong(1, localLong.longValue());
		}
		Integer localInteger = paramStatedWeightValues.getMonthId();
		if (localInteger != null) {
			// The Integer is widened to long. Bind indexes are 1-based, so each column's position
			// plus one is used.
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
	 * A null entity yields a null key instead of throwing.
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
	 * paramInt is the cursor index of this entity's first column. The nine columns follow in table
	 * order, so with offset 3, P95 is read at 11.
	 */
	public StatedWeightValues readEntity(Cursor paramCursor, int paramInt)
	{
		int i = paramInt + 0;
		Long localLong;
		// The isNull check keeps NULL as null, since getLong/getInt would return 0 for it.
		if (paramCursor.isNull(i)) localLong = null; else localLong = Long.valueOf(paramCursor.getLong(i));
		paramInt = paramInt + 1;
		Object localObject1;
		if (paramCursor.isNull(paramInt)) localObject1 = null; else localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		i = paramInt + 1;
		Object localObject2;
		if (paramCursor.isNull(i)) localObject2 = null; else localObject2 = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Object localObject3;
		if (paramCursor.isNull(paramInt)) localObject3 = null; else localObject3 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Object localObject4;
		if (paramCursor.isNull(i)) localObject4 = null; else localObject4 = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Object localObject5;
		if (paramCursor.isNull(paramInt)) localObject5 = null; else localObject5 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Object localObject6;
		if (paramCursor.isNull(i)) localObject6 = null; else localObject6 = Integer.valueOf(paramCursor.getInt(i));

		paramInt = i + 1;
		Object localObject7;
		if (paramCursor.isNull(paramInt)) localObject7 = null; else localObject7 = Integer.valueOf(paramCursor.getInt(paramInt));

		i = paramInt + 1;
		Object localObject8;
		if (paramCursor.isNull(i)) localObject8 = null; else localObject8 = Integer.valueOf(paramCursor.getInt(i));

		return new StatedWeightValues(localLong, (Integer)localObject1, (Integer)localObject2, (Integer)localObject3, (Integer)localObject4, (Integer)localObject5, (Integer)localObject6, (Integer)localObject7, (Integer)localObject8);
	}
	/**
	 * Same column layout as the other readEntity, but it overwrites every field of an existing
	 * entity, including setting nulls.
	 */
	public void readEntity(Cursor paramCursor, StatedWeightValues paramStatedWeightValues, int paramInt)
	{
		Object localObject1;
		StatedWeightValues localStatedWeightValues = paramStatedWeightValues;
		paramInt += 0;
		if (paramCursor.isNull(paramInt)) {
			localObject1 = null;
		}
		else {
			localObject1 = Long.valueOf(paramCursor.getLong(paramInt));
		}
		localStatedWeightValues.setId((Long)localObject1);

		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setMonthId((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setGenderId((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setP3((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setP10((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setP25((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setP50((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else {
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		}
		localStatedWeightValues.setP75((Integer)localObject1);
		paramInt += 1;
		if (paramCursor.isNull(paramInt))
			localObject1 = null;
		else
			localObject1 = Integer.valueOf(paramCursor.getInt(paramInt));
		paramStatedWeightValues.setP95((Integer)localObject1);
	}
	/**
	 * The key is always the first column of the entity's block.
	 */
	public Long readKey(Cursor paramCursor, int paramInt) {
		paramInt += 0;
		if (paramCursor.isNull(paramInt)) {
			return null;
		}
		return Long.valueOf(paramCursor.getLong(paramInt));
	}
	/**
	 * Writes the new row id back so later updates and deletes on this entity target that row.
	 */
	public Long updateKeyAfterInsert(StatedWeightValues paramStatedWeightValues, long paramLong)
	{
		paramStatedWeightValues.setId(Long.valueOf(paramLong));
		return Long.valueOf(paramLong);
	}

	/**
	 * Ordinals are the column positions, not the declaration order, and must stay in step with
	 * createTable.
	 */
	public static class Properties
	{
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
