/*
 * Drives the centile weight charts inside a Robolectric activity: saving the first weight from the
 * initial screen, adding later weights, the 0–12 and 12–36 month ranges, per-gender curves with
 * their legend, and the info dialog. Helpers write the current month and gender to default
 * SharedPreferences, store weights through WeightDao and host a fragment in the content view,
 * idling the main looper so posted work runs. AsyncTask bodies run inline, so a chart's series
 * exist as soon as it is hosted; one step queues them instead, to draw after the chart is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import greendao.Database.MyWeightValues;
import pl.zenteno.android.mybaby.R;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	private AppCompatActivity activity;

	@Before
	public void setUp() {
		// Without inline execution the series would still be empty when asserted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		// The theme is set before setup inflates anything, as AppCompat widgets need an AppCompat
		// theme.
		controller.get().setTheme(R.style.AppTheme);
		activity = controller.setup().get();
	}

	private void prefs(int month, int gender) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("pl.zenteno.android.mybaby.current_month", month)
				.putInt("pl.zenteno.android.mybaby.gender", gender).apply();
	}

	private <T extends Fragment> T host(T fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	/**
	 * Varargs are month, grams pairs: (12, 9400, 0, 3500) stores 9400 g at month 12 and 3500 g at
	 * month 0; an odd count fails on the missing grams.
	 */
	private CentileChartsWeightFragment chart(int month, int gender, int... monthGrams) {
		prefs(month, gender);
		for (int i = 0; i < monthGrams.length; i += 2) {
			WeightDao.saveWeight(activity, monthGrams[i], monthGrams[i + 1]);
		}
		return host(CentileChartsWeightFragment.newInstance(gender));
	}

	private static CentileChartsWeightFragment shownChart(Fragment charts) {
		shadowOf(Looper.getMainLooper()).idle();
		// The chart is a child fragment in fl_chart; idling first lets the nested transaction
		// finish.
		return (CentileChartsWeightFragment) charts.getChildFragmentManager().findFragmentById(R.id.fl_chart);
	}

	private static String points(GraphViewSeries series) {
		StringBuilder b = new StringBuilder();
		for (GraphView.GraphViewData d : series.values) {
			// The int casts give month:value pairs such as 3:3400, and trim drops the leading
			// space.
			b.append(' ').append((int) d.getX()).append(':').append((int) d.getY());
		}
		return b.toString().trim();
	}

	private static void enterWeight(Fragment f, String grams) {
		((EditText) f.requireView().findViewById(R.id.et_weight)).setText(grams);
		f.requireView().findViewById(R.id.btn_save_weight).performClick();
	}

	@Test
	public void firstWeightIsSavedThenChartShowsSixCurvesAndThePoint() {
		prefs(3, DateFormats.GENDER_GIRL);
		enterWeight(host(new ChartsInitialFragment()), "5400");
		shadowOf(Looper.getMainLooper()).idle();

		List<android.util.Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
		assertEquals("siatki_centylowe_klik_zapisz", events.get(events.size() - 1).first);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("pl.zenteno.android.mybaby.is_init_weight_height_provided", false));
		ChartsFragment charts = (ChartsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		CentileChartsWeightFragment chart = shownChart(charts);
		List<GraphViewSeries> series = chart.graphView.getSeries();
		// Six percentile curves come first; index 6 is the baby's own line.
		assertEquals(7, series.size());
		// 5400 g at month 3 is drawn 2000 lower, as 3:3400.
		assertEquals("3:3400", points(series.get(6)));
		assertSame(chart.graphView, chart.graphContainer.getChildAt(0));

		// months later: a new weight joins the line when the chart is drawn again
		prefs(5, DateFormats.GENDER_GIRL);
		charts = host(new ChartsFragment());
		enterWeight(charts, "6100");
		chart = shownChart(charts);
		// 6100 g at month 5 likewise becomes 5:4100, beside the earlier point.
		assertEquals("3:3400 5:4100", points(chart.graphView.getSeries().get(6)));
		MyWeightValues stored = WeightDao.getAllWeights(activity).get(1);
		assertEquals(6100, (int) stored.getWeightValue());

		// the chart is left while it is drawn: the drawing ends without it
		List<Runnable> drawing = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(drawing::add);
		CentileChartsWeightFragment left = chart(5, DateFormats.GENDER_GIRL);
		host(new Fragment());
		drawing.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// The left fragment's own GraphView still holds all seven series.
		assertEquals(7, left.graphView.getSeries().size());
	}

	@Test
	public void shortRangeCoversMonthsToTwelveAndShiftsBy2000() {
		// Month 13 lies outside the short range, so only 0:1500 (3500 − 2000) and 12:7400 (9400 −
		// 2000) are plotted.
		CentileChartsWeightFragment f = chart(12, DateFormats.GENDER_BOY, 12, 9400, 0, 3500, 13, 9900);
		assertTrue(f.shortRange);
		assertEquals("0", f.horizontalLabels[0]);
		assertEquals("12", f.horizontalLabels[12]);
		assertEquals(21, f.verticalLabels.length);
		assertEquals(" 12000", f.verticalLabels[0]);
		assertEquals("0:1500 12:7400", points(f.graphView.getSeries().get(6)));
		// Each percentile curve has one point per month from 0 to 12.
		assertEquals(13, f.graphView.getSeries().get(0).values.length);
	}

	@Test
	public void longRangeCoversMonths12To36AndPutsOddMonthsOnThePreviousEven() {
		// Month 11 is dropped, month 13 is drawn at month 12, and 14 and 36 keep theirs; x is
		// (month − 12) / 2 and weights are drawn 7000 lower, so 9800 g gives 0:2800, 10000 g gives
		// 1:3000 and 14000 g gives 12:7000.
		CentileChartsWeightFragment f = chart(15, DateFormats.GENDER_BOY, 11, 9000, 13, 9800, 14, 10000, 36, 14000);
		assertFalse(f.shortRange);
		assertEquals(13, f.horizontalLabels.length);
		assertEquals("12", f.horizontalLabels[0]);
		assertEquals("36", f.horizontalLabels[12]);
		assertEquals(23, f.verticalLabels.length);
		assertEquals(" 18000", f.verticalLabels[0]);
		assertEquals("0:2800 1:3000 12:7000", points(f.graphView.getSeries().get(6)));
		// boys' 95th percentile: month 12 is 12228 g, month 36 is 17306 g
		String p95 = points(f.graphView.getSeries().get(0));
		// The same 7000 shift turns 12228 into 5228 and 17306 into 10306.
		assertTrue(p95, p95.startsWith("0:5228 1:") && p95.endsWith(" 12:10306"));
	}

	@Test
	public void curvesFollowTheGenderAndTheLegendListsThem() {
		CentileChartsWeightFragment girl = chart(2, DateFormats.GENDER_GIRL);
		// girls' 50th percentile at birth is 3399 g, boys' 3530 g
		assertEquals("0:1399", points(girl.graphView.getSeries().get(2)).substring(0, 6));
		CentileChartsWeightFragment boy = chart(2, DateFormats.GENDER_BOY);
		assertEquals("0:1530", points(boy.graphView.getSeries().get(2)).substring(0, 6));

		// One legend row per series, in the same order as the series.
		assertEquals(7, boy.legendContainer.getChildCount());
		String[] names = new String[7];
		for (int i = 0; i < 7; i++) {
			names[i] = ((TextView) boy.legendContainer.getChildAt(i).findViewById(R.id.tv_legend_name)).getText().toString();
		}
		assertEquals(Arrays.asList("Percentile 95", "Percentile 75", "Percentile 50", "Percentile 25",
				"Percentile 10", "Percentile 3", "My baby"), Arrays.asList(names));
		// The baby's row uses the primary color, while the 50th percentile row matches its curve's
		// green.
		assertEquals(activity.getColor(R.color.colorPrimary), legendColor(boy, 6));
		assertEquals(activity.getColor(R.color.green), legendColor(boy, 2));
		assertEquals(activity.getColor(R.color.green), boy.graphView.getSeries().get(2).style.color);
	}

	private static int legendColor(CentileChartsWeightFragment f, int row) {
		View v = f.legendContainer.getChildAt(row).findViewById(R.id.iv_legend_color);
		// The swatch's color is read from its ColorDrawable background.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void infoDialogOpensAndCloses() {
		CentileChartsWeightFragment f = chart(2, DateFormats.GENDER_BOY);
		// the framework's light info icon is tinted to show on the light screen
		assertEquals(activity.getColor(R.color.colorPrimary), f.infoButton.getImageTintList().getDefaultColor());
		// The info button opens a dialog, and the understand button dismisses it.
		f.infoButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_understand).performClick();
		assertFalse(dialog.isShowing());
	}
}
