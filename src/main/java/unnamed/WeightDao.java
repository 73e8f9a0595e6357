package unnamed;

import android.content.Context;

import greendao.Database.MyWeightValues;

import java.util.List;

/**
 * The baby's own weights (grams), one row per month of age; the row id is the month.
 */
public final class WeightDao {
	private WeightDao() {
	}

	public static List<MyWeightValues> getAllWeights(Context context) {
		return GreenDaoSessions.getDaoSession(context).getMyWeightValuesDao().loadAll();
	}

	/** Stores the weight for the month, replacing one entered before for it. */
	public static void saveWeight(Context context, int month, int grams) {
		GreenDaoSessions.getDaoSession(context).getMyWeightValuesDao()
				.insertOrReplace(new MyWeightValues((long) month, grams));
	}
}
