package greendao.Database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void createsAndDropsEveryTableAndRoundTripsNullFields() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test-db", null).getWritableDatabase();
        assertEquals(Set.of("StatedWeightValues", "StatedHeightValues", "MyWeightValues", "Day", "Month", "SingeFeeding"), tables(db));

        StatedWeightValues row = new StatedWeightValues(null, 4, null, 10, null, 30, null, 50, null);
        new DaoMaster(db).newSession().getStatedWeightValuesDao().insert(row);
        assertNotNull(row.getId());
        // A new session has an empty identity scope, so the row is read back from the table.
        StatedWeightValues read = new DaoMaster(db).newSession().getStatedWeightValuesDao().load(row.getId());
        assertNotSame(row, read);
        assertEquals(Integer.valueOf(4), read.getMonthId());
        assertNull(read.getGenderId());
        assertEquals(Integer.valueOf(10), read.getP3());
        assertNull(read.getP10());
        assertEquals(Integer.valueOf(30), read.getP25());
        assertNull(read.getP50());
        assertEquals(Integer.valueOf(50), read.getP75());
        assertNull(read.getP95());

        DaoMaster.dropAllTables(db, true);
        assertTrue(tables(db).isEmpty());
    }
}
