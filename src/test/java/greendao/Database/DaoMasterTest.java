/*
 * Opens the generated schema on a Robolectric SQLite database and checks three things: it creates
 * exactly six tables, a row with null columns survives a write and a reload, and dropping removes
 * every table.
 */
package greendao.Database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

	private static Set<String> tables(SQLiteDatabase db) {
		Set<String> names = new HashSet<>();
		// The GLOB keeps only names starting with an upper-case letter, which leaves out
		// lower-case system tables such as android_metadata.
		try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name GLOB '[A-Z]*'", null)) {
			while (c.moveToNext()) names.add(c.getString(0));
		}
		return names;
	}

	@Test
	public void createsAndDropsTablesAndRoundTripsNullFields() {
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "t", null).getWritableDatabase();
		assertEquals(Set.of("StatedWeightValues", "StatedHeightValues", "MyWeightValues", "Day", "Month", "SingeFeeding"), tables(db));
		// A null id lets insert assign one, which row.getId() then returns. The nulls between the
		// values check that nullable columns come back as null and not zero.
		StatedWeightValues row = new StatedWeightValues(null, 4, null, 10, null, 30, null, 50, null);
		new DaoMaster(db).newSession().getStatedWeightValuesDao().insert(row);
		// A new session has an empty identity scope, so the row is read from the table.
		StatedWeightValues r = new DaoMaster(db).newSession().getStatedWeightValuesDao().load(row.getId());
		assertEquals(Arrays.asList(4, null, 10, null, 30, null, 50, null), Arrays.asList(r.getMonthId(),
				r.getGenderId(), r.getP3(), r.getP10(), r.getP25(), r.getP50(), r.getP75(), r.getP95()));
		// true means IF EXISTS, so no drop fails on an absent table.
		DaoMaster.dropAllTables(db, true);
		assertEquals(Set.of(), tables(db));
	}
}
