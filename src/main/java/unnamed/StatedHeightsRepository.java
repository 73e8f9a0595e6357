/*
 * Reads and seeds a greenDAO table of height percentile rows keyed by gender and month of age,
 * fetching its DAO through GreenDaoSessions on every call. Both seeding methods first check
 * whether the gender already has any rows, and if it has none, insert a fixed 25-row table in one
 * transaction. The read path loads one gender's rows in month order and projects a single
 * percentile column into a month-to-value map. Seeding has to run before reading for the map to
 * have entries.
 */
package unnamed;

import android.content.Context;

import greendao.Database.StatedHeightValues;
import greendao.Database.StatedHeightValuesDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Stores default height percentiles (p3 to p95) per month of age for boys and girls.
 */
public class StatedHeightsRepository {
	/**
	 * Tag for the log lines the seeding methods write.
	 */
	public static final String TAG = Logger.makeTag("StatedHeightsRepository");

	/**
	 * Counts every row in the table, for all genders, so after both genders are seeded this is 50,
	 * not 25.
	 */
	public static long countStatedHeights(Context context) {
		return getDao(context).count();
	}

	/**
	 * Filters on GenderId and sorts by ascending MonthId, returning the rows in a new ArrayList; a
	 * gender with no rows gives an empty list.
	 */
	public static ArrayList<StatedHeightValues> loadByGenderId(Context mContext, int genderId) {
		return new ArrayList<>(getDao(mContext).queryBuilder()
				.where(StatedHeightValuesDao.Properties.GenderId.eq(genderId))
				.orderAsc(StatedHeightValuesDao.Properties.MonthId).list());
	}

	/**
	 * Looks up the session each time; nothing is cached in this class.
	 */
	public static StatedHeightValuesDao getDao(Context context) {
		return GreenDaoSessions.getDaoSession(context).getStatedHeightValuesDao();
	}

	/**
	 * Builds a map from month to the chosen column. For example, with the boy rows seeded and
	 * percentile 50, month 0 maps to 50 and month 36 maps to 95.
	 */
	public static HashMap<Integer, Integer> getPercentilesByMonth(Context context, int genderId, int percentile) {
		ArrayList<StatedHeightValues> valuesList = loadByGenderId(context, genderId);

		// A HashMap does not keep the ascending month order of the query, so callers that need
		// months in order have to sort the keys.
		HashMap<Integer, Integer> percentileMap = new HashMap<>();

		for (StatedHeightValues values : valuesList) {
			// Only 3, 10, 25, 50, 75 and 95 match a case; any other value matches nothing, so the
			// map comes back empty.
			switch (percentile) {
				case 3:
					// If two rows share a month, the row read later replaces the earlier one under
					// that key.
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
		return percentileMap;
	}

	/**
	 * Takes a long gender id, while loadByGenderId takes an int; it loads every matching row only
	 * to test whether the list is empty.
	 */
	public static boolean hasValuesForGender(Context mContext, long genderId) {
		return !GreenDaoSessions.getDaoSession(mContext).getStatedHeightValuesDao().queryBuilder()
				.where(StatedHeightValuesDao.Properties.GenderId.eq(genderId)).list().isEmpty();
	}

	public static void addDefaultBoyValues(Context mContext) {
		// Inserts only when the gender has no rows at all, so repeated calls add nothing, and a
		// gender that has only some rows is not completed.
		if (!hasValuesForGender(mContext, DateFormats.GENDER_BOY)) {
			Logger.log(TAG, "statedHeightValuesBoys does't exist, add values");
			List<StatedHeightValues> statedHeightValuesList = new ArrayList<>();
			// Each row passes a null id, then the month, then the gender, then six heights that
			// rise from left to right. Months run 0 to 12 in steps of 1 and then 14 to 36 in steps
			// of 2, which makes 25 rows.
			statedHeightValuesList.add(new StatedHeightValues(null,
					0, DateFormats.GENDER_BOY, 45, 47, 48, 50, 52, 54));
			statedHeightValuesList.add(new StatedHeightValues(null,
					1, DateFormats.GENDER_BOY, 48, 49, 51, 53, 54, 57));
			statedHeightValuesList.add(new StatedHeightValues(null,
					2, DateFormats.GENDER_BOY, 52, 54, 55, 57, 58, 61));
			statedHeightValuesList.add(new StatedHeightValues(null,
					3, DateFormats.GENDER_BOY, 55, 57, 58, 60, 61, 64));
			statedHeightValuesList.add(new StatedHeightValues(null,
					4, DateFormats.GENDER_BOY, 58, 59, 60, 62, 64, 67));
			statedHeightValuesList.add(new StatedHeightValues(null,
					5, DateFormats.GENDER_BOY, 60, 61, 63, 64, 66, 69));
			statedHeightValuesList.add(new StatedHeightValues(null,
					6, DateFormats.GENDER_BOY, 62, 63, 64, 66, 68, 71));
			statedHeightValuesList.add(new StatedHeightValues(null,
					7, DateFormats.GENDER_BOY, 63, 65, 66, 68, 70, 73));
			statedHeightValuesList.add(new StatedHeightValues(null,
					8, DateFormats.GENDER_BOY, 65, 66, 68, 69, 71, 74));
			statedHeightValuesList.add(new StatedHeightValues(null,
					9, DateFormats.GENDER_BOY, 66, 68, 69, 71, 73, 76));
			statedHeightValuesList.add(new StatedHeightValues(null,
					10, DateFormats.GENDER_BOY, 67, 69, 71, 72, 74, 77));
			statedHeightValuesList.add(new StatedHeightValues(null,
					11, DateFormats.GENDER_BOY, 69, 70, 72, 74, 76, 79));
			statedHeightValuesList.add(new StatedHeightValues(null,
					12, DateFormats.GENDER_BOY, 70, 71, 73, 75, 77, 80));
			// From here on the month step is 2, so odd months above 12 (13, 15, and so on) have no
			// row, and a lookup for such a month in the percentile map gives null.
			statedHeightValuesList.add(new StatedHeightValues(null,
					14, DateFormats.GENDER_BOY, 72, 74, 75, 77, 79, 82));
			statedHeightValuesList.add(new StatedHeightValues(null,
					16, DateFormats.GENDER_BOY, 74, 76, 77, 79, 82, 85));
			statedHeightValuesList.add(new StatedHeightValues(null,
					18, DateFormats.GENDER_BOY, 76, 77, 79, 81, 84, 87));
			statedHeightValuesList.add(new StatedHeightValues(null,
					20, DateFormats.GENDER_BOY, 77, 79, 81, 83, 86, 89));
			statedHeightValuesList.add(new StatedHeightValues(null,
					22, DateFormats.GENDER_BOY, 79, 81, 83, 85, 87, 91));
			statedHeightValuesList.add(new StatedHeightValues(null,
					24, DateFormats.GENDER_BOY, 80, 82, 84, 87, 89, 93));
			statedHeightValuesList.add(new StatedHeightValues(null,
					26, DateFormats.GENDER_BOY, 82, 84, 86, 88, 91, 94));
			statedHeightValuesList.add(new StatedHeightValues(null,
					28, DateFormats.GENDER_BOY, 83, 85, 88, 90, 92, 96));
			statedHeightValuesList.add(new StatedHeightValues(null,
					30, DateFormats.GENDER_BOY, 85, 87, 89, 91, 94, 98));
			statedHeightValuesList.add(new StatedHeightValues(null,
					32, DateFormats.GENDER_BOY, 86, 88, 90, 93, 95, 99));
			statedHeightValuesList.add(new StatedHeightValues(null,
					34, DateFormats.GENDER_BOY, 87, 89, 92, 94, 97, 101));
			statedHeightValuesList.add(new StatedHeightValues(null,
					36, DateFormats.GENDER_BOY, 88, 91, 93, 95, 98, 102));
			// All 25 rows are written in a single transaction.
			StatedHeightsRepository.getDao(mContext).insertInTx(statedHeightValuesList);
		} else {
			// The logged size is the count for the whole table, not just for boys.
			Logger.log(TAG, "statedHeightValuesBoys already added, size: "
					+ StatedHeightsRepository.countStatedHeights(mContext));
		}
	}

	public static void addDefaultGirlValues(Context mContext) {
		// Uses the same guard as the boy method, keyed on the girl gender id.
		if (!hasValuesForGender(mContext, DateFormats.GENDER_GIRL)) {
			Logger.log(TAG, "statedHeightValuesBoys does't exist, add values");
			List<StatedHeightValues> statedHeightValuesList = new ArrayList<>();
			// Follows the same month schedule as the boy table (0 to 12 monthly, then every 2
			// months up to 36), with the girls' own heights.
			statedHeightValuesList.add(new StatedHeightValues(null,
					0, DateFormats.GENDER_GIRL, 45, 46, 48, 49, 51, 54));
			statedHeightValuesList.add(new StatedHeightValues(null,
					1, DateFormats.GENDER_GIRL, 47, 49, 50, 52, 53, 56));
			statedHeightValuesList.add(new StatedHeightValues(null,
					2, DateFormats.GENDER_GIRL, 51, 52, 54, 55, 57, 59));
			statedHeightValuesList.add(new StatedHeightValues(null,
					3, DateFormats.GENDER_GIRL, 54, 55, 56, 58, 60, 62));
			statedHeightValuesList.add(new StatedHeightValues(null,
					4, DateFormats.GENDER_GIRL, 56, 57, 59, 60, 62, 65));
			statedHeightValuesList.add(new StatedHeightValues(null,
					5, DateFormats.GENDER_GIRL, 58, 59, 61, 63, 64, 67));
			statedHeightValuesList.add(new StatedHeightValues(null,
					6, DateFormats.GENDER_GIRL, 60, 61, 63, 64, 66, 69));
			statedHeightValuesList.add(new StatedHeightValues(null,
					7, DateFormats.GENDER_GIRL, 61, 63, 64, 66, 68, 70));
			statedHeightValuesList.add(new StatedHeightValues(null,
					8, DateFormats.GENDER_GIRL, 63, 64, 66, 68, 69, 72));
			statedHeightValuesList.add(new StatedHeightValues(null,
					9, DateFormats.GENDER_GIRL, 64, 66, 67, 69, 71, 74));
			statedHeightValuesList.add(new StatedHeightValues(null,
					10, DateFormats.GENDER_GIRL, 65, 67, 69, 71, 72, 75));
			statedHeightValuesList.add(new StatedHeightValues(null,
					11, DateFormats.GENDER_GIRL, 66, 68, 70, 72, 74, 76));
			statedHeightValuesList.add(new StatedHeightValues(null,
					12, DateFormats.GENDER_GIRL, 68, 69, 71, 73, 75, 78));
			statedHeightValuesList.add(new StatedHeightValues(null,
					14, DateFormats.GENDER_GIRL, 70, 72, 74, 76, 78, 80));
			statedHeightValuesList.add(new StatedHeightValues(null,
					16, DateFormats.GENDER_GIRL, 72, 74, 76, 78, 80, 83));
			statedHeightValuesList.add(new StatedHeightValues(null,
					18, DateFormats.GENDER_GIRL, 74, 76, 78, 80, 82, 85));
			statedHeightValuesList.add(new StatedHeightValues(null,
					20, DateFormats.GENDER_GIRL, 76, 78, 80, 82, 84, 87));
			statedHeightValuesList.add(new StatedHeightValues(null,
					22, DateFormats.GENDER_GIRL, 77, 79, 81, 84, 86, 89));
			statedHeightValuesList.add(new StatedHeightValues(null,
					24, DateFormats.GENDER_GIRL, 79, 81, 83, 85, 88, 91));
			statedHeightValuesList.add(new StatedHeightValues(null,
					26, DateFormats.GENDER_GIRL, 80, 82, 85, 87, 90, 93));
			statedHeightValuesList.add(new StatedHeightValues(null,
					28, DateFormats.GENDER_GIRL, 82, 84, 86, 89, 91, 95));
			statedHeightValuesList.add(new StatedHeightValues(null,
					30, DateFormats.GENDER_GIRL, 83, 86, 88, 90, 93, 97));
			statedHeightValuesList.add(new StatedHeightValues(null,
					32, DateFormats.GENDER_GIRL, 85, 87, 89, 92, 94, 98));
			statedHeightValuesList.add(new StatedHeightValues(null,
					34, DateFormats.GENDER_GIRL, 86, 88, 91, 93, 96, 100));
			statedHeightValuesList.add(new StatedHeightValues(null,
					36, DateFormats.GENDER_GIRL, 87, 89, 92, 94, 97, 101));
			// Writes the girl rows in one transaction.
			StatedHeightsRepository.getDao(mContext).insertInTx(statedHeightValuesList);
		} else {
			// Logs the total row count across both genders.
			Logger.log(TAG, "statedHeightValuesBoys already added, size: "
					+ StatedHeightsRepository.countStatedHeights(mContext));
		}
	}
}
