/*
 * Seeds and reads a per-gender table of weight reference rows keyed by month id, stored through
 * greenDAO. Each method gets a fresh StatedWeightValuesDao from the shared session in
 * GreenDaoSessions. The two insert methods check whether a gender already has rows, and only if it
 * has none do they write 25 fixed rows in one batch. The read methods only return data after the
 * matching insert has run; before that the lists and maps are empty and the count is zero.
 * getPercentileMap builds on queryWeightValuesByGender, turning one of the six value columns into
 * a month-to-value lookup.
 */
package unnamed;

import android.content.Context;

import greendao.Database.StatedWeightValues;
import greendao.Database.StatedWeightValuesDao;

import java.util.ArrayList;
import java.util.HashMap;

public class StatedWeightRepository {
    public static final String TAG = Logger.makeTag("StatedHeightsRepository");

    /**
     * Counts the rows of both genders together, so once boys and girls are both seeded it returns
     * 50, not 25.
     */
    public static long countWeightValues(Context context) {
        return getWeightValuesDao(context).count();
    }

    /**
     * Rows come back sorted by ascending month id, so for a seeded gender the list runs 0, 1, …,
     * 12, 14, …, 36.
     */
    public static ArrayList<StatedWeightValues> queryWeightValuesByGender(Context context, int genderId) {
        StatedWeightValuesDao dao = getWeightValuesDao(context);

        // greenDAO hands back an immutable empty list when nothing matches, so the rows are copied.
        return new ArrayList<>(dao.queryBuilder()
                .where(StatedWeightValuesDao.Properties.GenderId.eq(genderId))
                .orderAsc(StatedWeightValuesDao.Properties.MonthId).list());
    }

    /**
     * No DAO is cached here; every call goes back to the session, so callers get whatever DAO the
     * session currently holds.
     */
    public static StatedWeightValuesDao getWeightValuesDao(Context context) {
        return GreenDaoSessions.getDaoSession(context).getStatedWeightValuesDao();
    }

    /**
     * Builds a map from month id to the value of one percentile column for a gender. Only 3, 10,
     * 25, 50, 75 and 95 are recognised. Any other percentile leaves the map empty, and so does a
     * gender with no rows. Keys exist only for the stored month ids, so past month 12 only even months up
     * to 36 are present, and a lookup for month 13 returns null.
     */
    public static HashMap<Integer, Integer> getPercentileMap(Context context, int genderId, int percentile) {
        // The ascending month order of this list does not carry over, because a HashMap keeps no
        // order.
        ArrayList<StatedWeightValues> valuesList = queryWeightValuesByGender(context, genderId);
        // A fresh map is built on every call, so changes a caller makes to it never reach the
        // database or later calls.
        HashMap<Integer, Integer> percentileMap = new HashMap<>();

        // maps month id to the weight of the requested percentile; other percentiles are ignored
        for (StatedWeightValues values : valuesList) {
            // The switch runs again for each row even though percentile never changes. If two rows
            // shared a month id, the last one read would overwrite the earlier value.
            switch (percentile) {
                case 3:
                    percentileMap.put(values.getMonthId(), values.getP3());
                    break;
                case 10:
                    percentileMap.put(values.getMonthId(), values.getP10());
                    break;
                case 25:
                    percentileMap.put(values.getMonthId(), values.getP25());
                    break;
                case 50:
                    percentileMap.put(values.getMonthId(), values.getP50());
                    break;
                case 75:
                    percentileMap.put(values.getMonthId(), values.getP75());
                    break;
                case 95:
                    percentileMap.put(values.getMonthId(), values.getP95());
                    break;
            }
        }

        // For a seeded gender and a recognised percentile the map holds 25 keys: months 0 to 12
        // (13 keys) plus the even months 14 to 36 (12 keys).
        return percentileMap;
    }



    /**
     * Takes a long, so the int gender constants passed by the insert methods widen without a cast.
     * Emptiness is decided by loading every matching row into a list.
     */
    public static boolean hasWeightValuesForGender(Context context, long genderId) {
        return !GreenDaoSessions.getDaoSession(context).getStatedWeightValuesDao().queryBuilder()
                .where(StatedWeightValuesDao.Properties.GenderId.eq(genderId)).list().isEmpty();
    }


    /**
     * Seeds boys only when no boy rows exist yet, so repeated calls insert the rows at most once.
     */
    public static void insertBoysWeightValues(Context context) {
        int boysGenderId = DateFormats.GENDER_BOY;
        // Only the gender is checked, not the row count, so a gender with even one stored row is
        // treated as already seeded.
        if (!hasWeightValuesForGender(context, boysGenderId)) {
            Logger.log(TAG, "statedHeightValuesBoys does't exist, add values");
            ArrayList<StatedWeightValues> list = new ArrayList<>();
            // Each row passes a null id so greenDAO assigns the key on insert, then the month id
            // and gender id, then six values. Within every row these values increase from left to
            // right, e.g. month 0 runs 2355 up to 4340.
            list.add(new StatedWeightValues(null, 0  , boysGenderId,     2355, 2774 , 3151, 3530 , 3879 , 4340 ));
            list.add(new StatedWeightValues(null, 1  , boysGenderId,     2800, 3210 , 3597, 4003 , 4387 , 4910 ));
            list.add(new StatedWeightValues(null, 2  , boysGenderId,     3615, 4021 , 4429, 4880 , 5327 , 5967 ));
            list.add(new StatedWeightValues(null, 3  , boysGenderId,     4342, 4754 , 5183, 5673 , 6176 , 6921 ));
            list.add(new StatedWeightValues(null, 4  , boysGenderId,     4993, 5417 , 5867, 6391 , 6942 , 7781 ));
            list.add(new StatedWeightValues(null, 5  , boysGenderId,     5575, 6014 , 6485, 7042 , 7635 , 8557 ));
            list.add(new StatedWeightValues(null, 6  , boysGenderId,     6097, 6551 , 7044, 7630 , 8262 , 9256 ));
            list.add(new StatedWeightValues(null, 7  , boysGenderId,     6564, 7036 , 7548, 8163 , 8829 , 9885 ));
            list.add(new StatedWeightValues(null, 8  , boysGenderId,     6984, 7472 , 8004, 8645 , 9341 , 10453));
            list.add(new StatedWeightValues(null, 9  , boysGenderId,     7361, 7866 , 8417, 9081 , 9806 , 10966));
            list.add(new StatedWeightValues(null, 10 , boysGenderId,     7701, 8221 , 8790, 9477 , 10226, 11429));
            list.add(new StatedWeightValues(null, 11 , boysGenderId,     8007, 8542 , 9128, 9835 , 10608, 11848));
            list.add(new StatedWeightValues(null, 12 , boysGenderId,     8283, 8833 , 9435, 10162, 10955, 12228));
            // From here on the month id steps by two, so the odd months 13 to 35 have no row.
            list.add(new StatedWeightValues(null, 14 , boysGenderId,     8763, 9340 , 9970, 10731, 11560, 12889));
            list.add(new StatedWeightValues(null, 16 , boysGenderId,     9163, 9764 , 10420,11210, 12070, 13446));
            list.add(new StatedWeightValues(null, 18 , boysGenderId,     9505, 10126, 10804,11620, 12507, 13924));
            list.add(new StatedWeightValues(null, 20 , boysGenderId,     9804, 10443, 11140,11979, 12891, 14348));
            list.add(new StatedWeightValues(null, 22 , boysGenderId,     10073,10728, 11442,12302, 13238, 14734));
            list.add(new StatedWeightValues(null, 24 , boysGenderId,     10322,10990, 11719,12599, 13559, 15099));
            list.add(new StatedWeightValues(null, 26 , boysGenderId,     10558,11237, 11981,12881, 13866, 15452));
            list.add(new StatedWeightValues(null, 28 , boysGenderId,     10788,11477, 12235,13154, 14166, 15805));
            list.add(new StatedWeightValues(null, 30 , boysGenderId,     11015,11714, 12485,13425, 14465, 16162));
            list.add(new StatedWeightValues(null, 32 , boysGenderId,     11241,11950, 12735,13697, 14767, 16529));
            list.add(new StatedWeightValues(null, 34 , boysGenderId,     11470,12189, 12989,13974, 15077, 16910));
            list.add(new StatedWeightValues(null, 36 , boysGenderId,     11701,12431, 13247,14258, 15396, 17306));
            // insertInTx writes all 25 rows in a single greenDAO transaction rather than with one
            // commit per row.
            getWeightValuesDao(context).insertInTx( list);
        } else {
            // The logged size comes from countWeightValues, which counts both genders, so it can
            // read 50 here.
            Logger.log(TAG, "statedWeightValuesBoys already added, size: " + countWeightValues(context));
        }
    }

    /**
     * Mirrors insertBoysWeightValues with the girls gender id and girls values. It is checked on
     * its own, so either gender can be seeded without the other.
     */
    public static void insertGirlsWeightValues(Context context) {
        int girlsGenderId = DateFormats.GENDER_GIRL;
        if (!hasWeightValuesForGender(context, girlsGenderId)) {
            Logger.log(TAG, "statedHeightValuesGirls does't exist, add values");
            ArrayList<StatedWeightValues> list = new ArrayList<>();
            // Same column layout as the boys rows: null id, month id, gender id, then six rising
            // values, here 2414 up to 4153 at month 0.
            list.add(new StatedWeightValues(null, 0  , girlsGenderId,     2414, 2747 , 3065, 3399 , 3718 , 4153 ));
            list.add(new StatedWeightValues(null, 1  , girlsGenderId,     2757, 3102 , 3438, 3798 , 4146 , 4629 ));
            list.add(new StatedWeightValues(null, 2  , girlsGenderId,     3402, 3770 , 4139, 4545 , 4947 , 5519 ));
            list.add(new StatedWeightValues(null, 3  , girlsGenderId,     3998, 4387 , 4785, 5231 , 5680 , 6333 ));
            list.add(new StatedWeightValues(null, 4  , girlsGenderId,     4547, 4956 , 5379, 5860 , 6352 , 7077 ));
            list.add(new StatedWeightValues(null, 5  , girlsGenderId,     5055, 5480 , 5926, 6438 , 6967 , 7757 ));
            list.add(new StatedWeightValues(null, 6  , girlsGenderId,     5523, 5964 , 6429, 6968 , 7530 , 8380 ));
            list.add(new StatedWeightValues(null, 7  , girlsGenderId,     5954, 6409 , 6892, 7455 , 8047 , 8952 ));
            list.add(new StatedWeightValues(null, 8  , girlsGenderId,     6353, 6819 , 7317, 7902 , 8522 , 9476 ));
            list.add(new StatedWeightValues(null, 9  , girlsGenderId,     6720, 7197 , 7710, 8314 , 8958 , 9958 ));
            list.add(new StatedWeightValues(null, 10 , girlsGenderId,     7060, 7546 , 8071, 8693 , 9360 , 10403));
            list.add(new StatedWeightValues(null, 11 , girlsGenderId,     7373, 7868 , 8404, 9043 , 9731 , 10815));
            list.add(new StatedWeightValues(null, 12 , girlsGenderId,     7663, 8166 , 8713, 9367 , 10074, 11196));
            // As with boys, the month id steps by two past month 12, ending at 36.
            list.add(new StatedWeightValues(null, 14 , girlsGenderId,     8179, 8697 , 9262, 9944 , 10689, 11883));
            list.add(new StatedWeightValues(null, 16 , girlsGenderId,     8624, 9154 , 9737, 10445, 11225, 12489));
            list.add(new StatedWeightValues(null, 18 , girlsGenderId,     9010, 9553 , 10153,10886, 11700, 13034));
            list.add(new StatedWeightValues(null, 20 , girlsGenderId,     9348, 9904 , 10522,11281, 12129, 13535));
            list.add(new StatedWeightValues(null, 22 , girlsGenderId,     9649, 10219, 10854,11640, 12524, 14005));
            list.add(new StatedWeightValues(null, 24 , girlsGenderId,     9921, 10506, 11160,11975, 12896, 14456));
            list.add(new StatedWeightValues(null, 26 , girlsGenderId,     10172,10772, 11447,12291, 13253, 14896));
            list.add(new StatedWeightValues(null, 28 , girlsGenderId,     10407,11023, 11720,12596, 13601, 15332));
            list.add(new StatedWeightValues(null, 30 , girlsGenderId,     10631,11266, 11986,12895, 13944, 15771));
            list.add(new StatedWeightValues(null, 32 , girlsGenderId,     10849,11503, 12247,13192, 14288, 16214));
            list.add(new StatedWeightValues(null, 34 , girlsGenderId,     11065,11738, 12508,13489, 14635, 16666));
            list.add(new StatedWeightValues(null, 36 , girlsGenderId,     11280,11974, 12770,13789, 14986, 17128));
            // The same single-transaction batch insert as for boys, so the girls rows are written
            // as one batch.
            getWeightValuesDao(context).insertInTx(list);
        } else {
            // As in the boys branch, the size counts every row in the table, not just the girls
            // rows.
            Logger.log(TAG, "statedWeightValuesGirls already added, size: " + countWeightValues(context));
        }
    }

}
