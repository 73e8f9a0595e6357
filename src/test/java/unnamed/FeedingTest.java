/*
 * Exercises the feeding screen and its storage: month and day rows created up to a fixed today,
 * one feeding per feeding reminder per day, days paged newest first, the week graph's day maps,
 * labels and vertical scale, and entering amounts with monitoring on. Joda's clock is pinned to
 * noon of a May 2024 day and released after each case, and setUp deletes every reminder so each
 * case adds just the ones it counts on. feedingScreen stores the monitoring flag, hosts
 * FeedingFragment in a new activity and waits until the amounts list has loaded. Month ids are
 * month × 10000 + year and day ids are yyyymmdd, as the literals show.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;

import greendao.Database.Day;
import greendao.Database.Month;
import greendao.Database.SingeFeeding;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

@RunWith(RobolectricTestRunner.class)
public class FeedingTest {
    /**
     * 5 × 10000 + 2024, the month-id form the week-map case builds.
     */
    private static final long MAY = 52024L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        now(20);
        RemindersSingleton reminders = RemindersSingleton.getInstance(app);
        // Ids are copied first, so removals do not happen while walking the map's own key set.
        for (Integer id : new ArrayList<>(reminders.getReminders().keySet())) {
            reminders.remove(id);
        }
    }

    @After
    public void tearDown() {
        // Releases the fixed clock so it does not reach other test classes.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static void now(int dayOfMay) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, dayOfMay, 12, 0).getMillis());
    }

    private void reminder(String title, int hour) {
        // The false flag adds a feeding reminder (ids from 700), the kind that gives each day a
        // feeding.
        RemindersSingleton.getInstance(app).add(false, title, "", new DateTime(2024, 5, 1, hour, 0), true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F extends Fragment> F host(F fragment) {
        // A new activity per call, so a screen hosted earlier stays in its own activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F child(FeedingFragment host, int container) {
        // The cast is unchecked: the caller's target type decides, and a mismatch fails only at
        // the assignment.
        return (F) host.getChildFragmentManager().findFragmentById(container);
    }

    /** Hosts the feeding screen and waits until the amounts list has loaded its days. */
    private FeedingFragment feedingScreen(boolean monitoring) throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", monitoring).commit();
        FeedingFragment screen = host(new FeedingFragment());
        loaded(child(screen, R.id.fl_feeding_amounts));
        return screen;
    }

    private static void loaded(FeedingAmountsFragment amounts) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s: real sleep lets work on other threads progress,
        // and idle delivers what it posts to the main looper; on timeout it returns without
        // failing.
        for (int i = 0; i < 500 && amounts.progressLayout.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private static void scrollToTheEnd(FeedingAmountsFragment amounts) {
        // Ten 2000 px scrolls, idling after each so the page load a scroll triggers can finish.
        for (int i = 0; i < 10; i++) {
            amounts.recyclerView.scrollBy(0, 2000);
            idle();
        }
    }

    private int feedingsOfMay(int day) {
        // 20240500 + 20 gives 20240520, the id of 20 May.
        return FeedingsRepository.getFeedingsOfDay(app, 20240500L + day).size();
    }

    private void storeDay(int day, int... amounts) {
        Day stored = new Day(20240500L + day, new DateTime(2024, 5, day, 0, 0).toDate(), MAY, 0);
        DaysRepository.addDay(app, stored);
        // Each amount becomes a separate feeding of that day, so the day's total is their sum.
        for (int amount : amounts) {
            FeedingsRepository.addFeeding(app, new SingeFeeding(null, "f", stored.getDate(), amount, stored.getId()));
        }
    }

    @Test
    public void monthIsCreatedAndGapFilledOnceWithOneFeedingPerReminder() throws Exception {
        reminder("Morning", 8);
        reminder("Evening", 20);
        FeedingAmountsFragment amounts = child(feedingScreen(false), R.id.fl_feeding_amounts);

        // With today fixed at 20 May, the first call creates the month and days 1 to 20.
        amounts.setupCurrentMonth();
        assertTrue(MonthAvailability.isAvailable(app, MAY));
        assertEquals(20, DaysRepository.getDaysOfMonth(app, MAY).size());

        now(25);
        amounts.setupCurrentMonth();
        // After moving to 25 May, the first call adds days 21 to 25; the repeated call adds
        // neither days nor feedings.
        amounts.setupCurrentMonth();
        List<Day> days = DaysRepository.getDaysOfMonth(app, MAY);
        assertEquals(25, days.size());
        for (Day day : days) {
            // Two reminders, so exactly two feedings on every day, old and new.
            assertEquals(2, FeedingsRepository.getFeedingsOfDay(app, day.getId()).size());
        }

        // the screen is left while its days load: the load ends without it
        now(26);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", true).commit();
        List<Runnable> loading = new ArrayList<>();
        // Load tasks are queued rather than run, so the screen can be removed before they execute.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        FeedingFragment screen = host(new FeedingFragment());
        amounts = child(screen, R.id.fl_feeding_amounts);
        screen.getParentFragmentManager().beginTransaction().remove(screen).commitNow();
        loading.forEach(Runnable::run);
        idle();
        // Still usable after its screen is gone: it adds 26 May.
        amounts.setupCurrentMonth();
        assertEquals(26, DaysRepository.getDaysOfMonth(app, MAY).size());
    }

    @Test
    public void newReminderAddsItsFeedingToTodayOnlyOnce() throws Exception {
        reminder("Morning", 8);
        FeedingAmountsFragment amounts = child(feedingScreen(false), R.id.fl_feeding_amounts);
        amounts.setupCurrentMonth();

        reminder("Evening", 20);
        amounts.setupCurrentMonth();
        amounts.setupCurrentMonth();
        // The new reminder adds its feeding to today, only once despite two calls, and not to 19
        // May.
        assertEquals(2, feedingsOfMay(20));
        assertEquals(1, feedingsOfMay(19));
    }

    @Test
    public void daysArePagedNewestFirstWithoutRepeats() throws Exception {
        reminder("Morning", 8);
        now(2);
        FeedingAmountsFragment amounts = child(feedingScreen(true), R.id.fl_feeding_amounts);
        // Fewer than 4 days: paging starts at 1, so the one page asked for (1..5) brings only
        // day 1 again, which is not repeated; with no new item no further page is asked for.
        assertEquals(5, amounts.loadOffset);
        // Days 2 and 1 of May, newest first.
        assertEquals(2, amounts.days.size());

        now(20);
        amounts = child(feedingScreen(true), R.id.fl_feeding_amounts);
        // The offset has advanced exactly as far as the days loaded so far.
        assertEquals(amounts.days.size(), amounts.loadOffset);
        scrollToTheEnd(amounts);
        assertEquals(20, amounts.days.size());
        for (int i = 0; i < 20; i++) {
            // Index 0 is 20 May and index 19 is 1 May, one row each.
            assertEquals(20240520L - i, (long) amounts.days.get(i).getId());
        }

        // monitoring off and on again: the list starts anew and pages to the end once more
        amounts.monitoringCheckBox.performClick();
        amounts.monitoringCheckBox.performClick();
        loaded(amounts);
        scrollToTheEnd(amounts);
        assertEquals(20, amounts.days.size());
    }

    @Test
    public void weekMapsAndLabelsCoverWeeksOneToFiveOfThirtyAndThirtyOneDayMonths() throws Exception {
        FeedingGraphFragment graph = child(feedingScreen(false), R.id.fl_feeding_graph);
        for (int last : new int[]{30, 31}) {
            int month = last == 30 ? 4 : 5;
            graph.monthId = month * 10000L + 2024;
            // Week 5 first: the first draw must already know the month's length.
            for (int week : new int[]{5, 1, 2, 3, 4}) {
                // Week w starts on day 7w − 6, e.g. week 5 on day 29; shownDayNumber is set to a
                // day inside that week.
                int first = week * 7 - 6;
                graph.shownDayNumber = first + 1;
                graph.clearGraph();
                graph.drawWholeGraph();
                assertEquals(week, graph.currentWeek);
                String[] labels = new String[7];
                for (int i = 0; i < 7; i++) {
                    int day = first + i;
                    labels[i] = day <= last ? String.valueOf(day) : "-";
                    // Positions run 1 to 7 across the week; a day past the month's end maps to 0
                    // both ways and is labelled with a dash, as days 31 to 35 of April are.
                    assertEquals(day <= last ? i + 1 : 0, graph.positionByDay.get(day), 0);
                    assertEquals(day <= last ? day : 0, graph.dayByPosition.get(i + 1), 0);
                }
                assertArrayEquals(labels, graph.horizontalLabels);
                // The text ends at the earlier of the week's last day and the month's last day,
                // e.g. 29.4 - 30.4.2024.
                assertEquals(first + "." + month + " - " + Math.min(first + 6, last) + "." + month + ".2024",
                        graph.currentWeekText.getText().toString());
            }
        }
    }

    @Test
    public void verticalBoundAndStepFollowTheWeeksLargestDayTotal() throws Exception {
        MonthsRepository.addMonth(app, new Month(MAY, new DateTime(2024, 5, 1, 0, 0).toDate(), null));
        storeDay(3, 250);
        storeDay(10, 5000);
        storeDay(19, 100);
        storeDay(20, 300, 433);
        // 300 + 433 = 733.
        assertEquals(733, FeedingDataHelper.getDayAmount(app, 20240520L));
        // Day 16 lies in week 3, days 15 to 21, whose largest total is day 20's 733; week 4 (days
        // 22 to 28) has no feedings, so it gives 0.
        assertEquals(733, FeedingDataHelper.getMaxAmount(app, MAY, 16));
        assertEquals(0, FeedingDataHelper.getMaxAmount(app, MAY, 25));

        FeedingGraphFragment graph = child(feedingScreen(false), R.id.fl_feeding_graph);
        // monitoring turned on in the graph shows this week
        graph.measuringCheckBox.performClick();
        assertEquals("15.5 - 21.5.2024", graph.currentWeekText.getText().toString());
        graph.monthId = MAY;
        // Rows are day shown, expected top label and label count: 733 tops at 740 with 38 labels,
        // 250 stays 250 with 26, the 5000 of week 2 shows 2000 with 41, and an empty week gets 100
        // with 21.
        int[][] dayTopCount = {{16, 740, 38}, {3, 250, 26}, {10, 2000, 41}, {25, 100, 21}};
        for (int[] c : dayTopCount) {
            graph.shownDayNumber = c[0];
            graph.clearGraph();
            graph.drawWholeGraph();
            assertEquals(c[2], graph.verticalLabels.length);
            assertEquals(c[1], Integer.parseInt(graph.verticalLabels[0].trim()));
            // In each case the last label is 0.
            assertEquals("0", graph.verticalLabels[c[2] - 1]);
        }
        graph.shownDayNumber = 20;
        graph.clearGraph();
        graph.drawWholeGraph();
        // Only days with feedings give points: day 19 at position 5 (100) and day 20 at position 6
        // (733), with positions counting from 15 May as 1.
        assertEquals(2, graph.dataPointsArray.length);
        assertEquals(5, graph.dataPointsArray[0].getX(), 0);
        assertEquals(100, graph.dataPointsArray[0].getY(), 0);
        assertEquals(6, graph.dataPointsArray[1].getX(), 0);
        assertEquals(733, graph.dataPointsArray[1].getY(), 0);
    }

    @Test
    public void withMonitoringOnTodaysFeedingsTakeAmountsAndTheWeekGraphShowsTheTotal() throws Exception {
        reminder("Morning", 8);
        reminder("Evening", 20);
        SettingsFragment settings = host(new SettingsFragment());
        // The settings switch stores monitoring as on; the flag is read back below, so the screen
        // starts from what settings wrote.
        settings.requireView().findViewById(R.id.sw_feeding_monitoring).performClick();

        FeedingFragment screen = feedingScreen(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", false));
        FeedingAmountsFragment amounts = child(screen, R.id.fl_feeding_amounts);
        View today = amounts.layoutManager.findViewByPosition(0);
        assertEquals("20.05.2024", ((TextView) today.findViewById(R.id.tv_day_date)).getText().toString());
        LinearLayout feedings = today.findViewById(R.id.ll_feedings);
        assertEquals(2, feedings.getChildCount());
        assertEquals("Morning", ((TextView) feedings.getChildAt(0).findViewById(R.id.tv_feeding_title)).getText().toString());
        ((EditText) feedings.getChildAt(0).findViewById(R.id.et_feeding_amount)).setText("120");
        ((EditText) feedings.getChildAt(1).findViewById(R.id.et_feeding_amount)).setText("80");
        // Typing an amount stores it at once, with no save step.
        assertEquals(120, FeedingsRepository.getFeedingsOfDay(app, 20240520L).get(0).getAmount());

        FeedingGraphFragment graph = child(screen, R.id.fl_feeding_graph);
        assertTrue(amounts.monitoringCheckBox.isChecked() && graph.measuringCheckBox.isChecked());
        graph.refreshButton.performClick();
        // Refresh redraws this week; today's point sits at position 6 with 120 + 80 = 200.
        assertEquals("15.5 - 21.5.2024", graph.currentWeekText.getText().toString());
        GraphView.GraphViewData point = graph.dataPointsArray[graph.dataPointsArray.length - 1];
        assertEquals(6, point.getX(), 0);
        assertEquals(200, point.getY(), 0);

        View prev = graph.requireView().findViewById(R.id.iv_prev_week);
        for (int i = 0; i < 3; i++) {
            prev.performClick();
        }
        // From week 3, two clicks reach week 1 and the third only shows the first-week toast.
        assertEquals(1, graph.currentWeek);
        assertEquals(app.getString(R.string.toast_first_week_reached), ShadowToast.getTextOfLatestToast());
        View next = graph.requireView().findViewById(R.id.iv_next_week);
        for (int i = 0; i < 5; i++) {
            next.performClick();
        }
        // Going forward, four clicks reach week 5 and the fifth shows the last-week toast.
        assertEquals(5, graph.currentWeek);
        assertEquals(app.getString(R.string.toast_last_week_reached), ShadowToast.getTextOfLatestToast());
    }
}
