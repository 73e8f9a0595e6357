/*
 * Runs the same checks for the weight and height reference repositories: seeding each gender must
 * add rows only once, and each gender and listed percentile must map 25 months, with month 0 equal
 * to the given values. check takes the seed calls, the count and the map lookup as functions, so
 * one routine covers both repositories.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.DateFormats.GENDER_BOY;
import static unnamed.DateFormats.GENDER_GIRL;

import android.content.Context;

import java.util.Map;
import java.util.function.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatedRepositoriesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Boys are seeded first, so girls are still unseeded; both seeds then run twice. */
	private static void check(Runnable boys, Runnable girls, LongSupplier count,
			BiFunction<Integer, Integer, Map<Integer, Integer>> map, int[] boys0, int[] girls0) {
		boys.run();
		assertTrue(map.apply(GENDER_GIRL, 50).isEmpty());
		boys.run();
		girls.run();
		girls.run();
		// 50 is 25 months for each of the two genders, so the repeated seed calls added nothing.
		assertEquals(50, count.getAsLong());
		int[] percentiles = {3, 10, 25, 50, 75, 95};
		for (int i = 0; i < 6; i++) {
			for (int gender : new int[] {GENDER_BOY, GENDER_GIRL}) {
				Map<Integer, Integer> m = map.apply(gender, percentiles[i]);
				// Each map holds 25 months keyed from 0 with no entry at 13, and month 0 must
				// match the expected array at the same percentile index.
				assertEquals(25, m.size());
				assertEquals((gender == GENDER_BOY ? boys0 : girls0)[i], (int) m.get(0));
				assertNull(m.get(13));
			}
		}
		// A percentile outside the six seeded ones gives an empty map.
		assertTrue(map.apply(GENDER_BOY, 90).isEmpty());
	}

	@Test
	public void weightsSeedOnceAndMapMonths() {
		// The two arrays are the expected month-0 values at the 3rd, 10th, 25th, 50th, 75th and
		// 95th percentiles, boys first.
		check(() -> StatedWeightRepository.insertBoysWeightValues(ctx), () -> StatedWeightRepository.insertGirlsWeightValues(ctx),
				() -> StatedWeightRepository.countWeightValues(ctx), (g, p) -> StatedWeightRepository.getPercentileMap(ctx, g, p),
				new int[] {2355, 2774, 3151, 3530, 3879, 4340}, new int[] {2414, 2747, 3065, 3399, 3718, 4153});
	}

	@Test
	public void heightsSeedOnceAndMapMonths() {
		check(() -> StatedHeightsRepository.addDefaultBoyValues(ctx), () -> StatedHeightsRepository.addDefaultGirlValues(ctx),
				() -> StatedHeightsRepository.countStatedHeights(ctx), (g, p) -> StatedHeightsRepository.getPercentilesByMonth(ctx, g, p),
				new int[] {45, 47, 48, 50, 52, 54}, new int[] {45, 46, 48, 49, 51, 54});
	}
}
