package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatedRepositoriesTest {
    private static final int[] PERCENTILES = {3, 10, 25, 50, 75, 95};
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final int boy = DateFormats.GENDER_BOY, girl = DateFormats.GENDER_GIRL;

    private static void assertMonthMap(Map<Integer, Integer> map, int month0, int month36) {
        assertEquals(25, map.size());
        assertEquals(Integer.valueOf(month0), map.get(0));
        assertEquals(Integer.valueOf(month36), map.get(36));
        assertNull(map.get(13));
    }

    @Test
    public void weightsSeedOnceAndMapMonthsPerPercentile() {
        StatedWeightRepository.insertBoysWeightValues(ctx);
        assertTrue(StatedWeightRepository.getPercentileMap(ctx, girl, 50).isEmpty());
        StatedWeightRepository.insertBoysWeightValues(ctx);
        StatedWeightRepository.insertGirlsWeightValues(ctx);
        StatedWeightRepository.insertGirlsWeightValues(ctx);
        assertEquals(50, StatedWeightRepository.countWeightValues(ctx));

        int[] boys0 = {2355, 2774, 3151, 3530, 3879, 4340}, boys36 = {11701, 12431, 13247, 14258, 15396, 17306};
        int[] girls0 = {2414, 2747, 3065, 3399, 3718, 4153}, girls36 = {11280, 11974, 12770, 13789, 14986, 17128};
        for (int i = 0; i < PERCENTILES.length; i++) {
            assertMonthMap(StatedWeightRepository.getPercentileMap(ctx, boy, PERCENTILES[i]), boys0[i], boys36[i]);
            assertMonthMap(StatedWeightRepository.getPercentileMap(ctx, girl, PERCENTILES[i]), girls0[i], girls36[i]);
        }
        assertTrue(StatedWeightRepository.getPercentileMap(ctx, boy, 90).isEmpty());
        assertTrue(StatedWeightRepository.getPercentileMap(ctx, 7, 50).isEmpty());
    }

    @Test
    public void heightsSeedOnceAndMapMonthsPerPercentile() {
        StatedHeightsRepository.addDefaultGirlValues(ctx);
        assertTrue(StatedHeightsRepository.getPercentilesByMonth(ctx, boy, 50).isEmpty());
        StatedHeightsRepository.addDefaultGirlValues(ctx);
        StatedHeightsRepository.addDefaultBoyValues(ctx);
        StatedHeightsRepository.addDefaultBoyValues(ctx);
        assertEquals(50, StatedHeightsRepository.countStatedHeights(ctx));
        assertEquals(25, StatedHeightsRepository.loadByGenderId(ctx, boy).size());

        int[] boys0 = {45, 47, 48, 50, 52, 54}, girls0 = {45, 46, 48, 49, 51, 54}, girls36 = {87, 89, 92, 94, 97, 101};
        for (int i = 0; i < PERCENTILES.length; i++) {
            assertEquals(Integer.valueOf(boys0[i]), StatedHeightsRepository.getPercentilesByMonth(ctx, boy, PERCENTILES[i]).get(0));
            assertMonthMap(StatedHeightsRepository.getPercentilesByMonth(ctx, girl, PERCENTILES[i]), girls0[i], girls36[i]);
        }
        assertTrue(StatedHeightsRepository.getPercentilesByMonth(ctx, girl, 90).isEmpty());
        assertTrue(StatedHeightsRepository.getPercentilesByMonth(ctx, 7, 50).isEmpty());
    }
}
