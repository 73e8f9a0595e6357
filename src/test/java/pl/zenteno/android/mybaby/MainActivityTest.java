/*
 * Tests MainActivity under Robolectric: drawer navigation to each screen, the diet page chosen
 * from a saved month, double-back exit, the interstitial shown once, reminder intents, the
 * feeding-times list and the privacy button. Preferences are written under the app's key prefix.
 * setUp nulls the reminders singleton and clears the logged analytics events, so no state carries
 * over between tests. start and select idle the main looper after acting, since fragment
 * transactions and posted work run there.
 */
package pl.zenteno.android.mybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.mybaby.activities.TimetableActivity;
import pl.zenteno.android.mybaby.model.RemindersSingleton;
import unnamed.ActivitiesFragment;
import unnamed.CalendarFragment;
import unnamed.ChartsInitialFragment;
import unnamed.DateFormats;
import unnamed.DietFragment;
import unnamed.FeedingFragment;
import unnamed.SettingsFragment;
import unnamed.StartInitialFragment;
import unnamed.StartNextFragment;
import unnamed.TipsFragment;
import unnamed.VaccinationsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This prefix comes before every key the tests write to the default preferences.
	 */
	private static final String KEY = "pl.zenteno.android.mybaby.";
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() throws Exception {
		// Passing null as the target to Field.set is how the static instance field is reset.
		Field instance = RemindersSingleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// events holds what was logged, name first; clearing it scopes each test's checks to its
		// own events.
		FirebaseAnalytics.getInstance(app).events.clear();
	}

	private MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling runs the fragment commit and any posted work, so screen() finds the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Fragment screen(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private void select(MainActivity activity, int menuId) {
		// Calls the drawer handler directly with the real menu item, as a tap would.
		activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(menuId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawerOpensEveryScreenAndLogsIt() {
		MainActivity activity = start(null);
		assertTrue(screen(activity) instanceof StartInitialFragment);
		// With first values marked done and a birthday two months back, menu_start shows
		// StartNextFragment instead of the StartInitialFragment seen at launch.
		prefs.edit().putBoolean(KEY + "is_first_values_init_performed", true)
				.putString(KEY + "birthday", DateTime.now().minusMonths(2).toString(DateFormats.DATE)).apply();
		int[] items = {R.id.menu_start, R.id.menu_calendar, R.id.menu_feeding, R.id.menu_vaccinations, R.id.menu_diet,
				R.id.menu_activities, R.id.menu_tips, R.id.menu_charts, R.id.menu_settings, R.id.menu_information};
		Class<?>[] screens = {StartNextFragment.class, CalendarFragment.class, FeedingFragment.class, VaccinationsFragment.class,
				DietFragment.class, ActivitiesFragment.class, TipsFragment.class, ChartsInitialFragment.class,
				SettingsFragment.class, AboutUsConnector.AboutUsFragment.class};
		// The arrays pair by index: item i must show screens[i].
		for (int i = 0; i < items.length; i++) {
			select(activity, items[i]);
			assertEquals(screens[i], screen(activity).getClass());
		}
		// The title follows the last item chosen, menu_information.
		assertEquals(app.getString(R.string.menu_information), activity.toolbarTitle.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewAdmob).getVisibility());
		StringBuilder logged = new StringBuilder();
		FirebaseAnalytics.getInstance(app).events.forEach(e -> logged.append(e.first).append(' '));
		// The joined names must have screen_view right before kalendarz_klik; the message shows
		// them all on failure.
		assertTrue(logged.toString(), logged.toString().contains("screen_view kalendarz_klik "));
		assertTrue(logged.toString().contains("informacje_klik"));
	}

	@Test
	public void dietOpensAtThePageOfTheBabysMonth() {
		MainActivity activity = start(null);
		prefs.edit().putInt(KEY + "current_month", 11).apply(); // saved by the start screen after onCreate
		select(activity, R.id.menu_diet);
		TextView text = screen(activity).getView().findViewById(R.id.tv_text);
		// The saved month 11 must show entry 9 of diet_pages.
		assertEquals(app.getResources().getStringArray(R.array.diet_pages)[9], text.getText().toString());
	}

	@Test
	public void secondBackWithinFourSecondsFinishes() {
		MainActivity activity = start(null);
		// The first back press only shows the double_back toast; a second one right after finishes
		// the activity.
		activity.onBackPressed();
		assertEquals(app.getString(R.string.double_back), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialShowsOncePerLoad() {
		MainActivity activity = start(null);
		select(activity, R.id.menu_tips);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Selecting tips sets PREF_IS_ADD_SHOWN in the app's private named preferences once a
		// second of looper time has passed.
		assertTrue(activity.getSharedPreferences("pl.zenteno.android.mybaby", 0).getBoolean("PREF_IS_ADD_SHOWN", false));
		int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
		select(activity, R.id.menu_vaccinations);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Counting dialogs before and after the next selection shows that no further one appeared.
		assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
	}

	private Intent reminderIntent(int id) {
		return new Intent(app, MainActivity.class).putExtra(KEY + "intent_extra_reminder_id", id)
				.putExtra(KEY + "intent_extra_reminder_date", "2026-12-20 10:00:00");
	}

	@Test
	public void reminderIntentOpensTimetableOrFeeding() {
		// Id 700 with feeding monitoring off opens the timetable and passes the reminder's date
		// through.
		MainActivity activity = start(reminderIntent(700));
		Intent timetable = shadowOf(activity).getNextStartedActivity();
		assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
		assertEquals("2026-12-20 10:00:00", timetable.getStringExtra(KEY + "intent_extra_reminder_date"));

		prefs.edit().putBoolean(KEY + "is_feeding_monitoring_on", true).apply();
		// With monitoring on, the same id shows FeedingFragment and starts nothing, while id 5
		// still opens the timetable.
		activity.onNewIntent(reminderIntent(700));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(activity) instanceof FeedingFragment);
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.onNewIntent(reminderIntent(5));
		assertEquals(TimetableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedingTimesListsOnlyTodaysFeedingsByTime() {
		RemindersSingleton reminders = RemindersSingleton.getInstance(app);
		// Reminders are added out of time order: 19:00 first, then the one flagged true at noon,
		// then 07:00.
		reminders.add(false, "Supper", "", DateTime.now().minusDays(3).withTime(19, 0, 0, 0), true);
		reminders.add(true, "Doctor", "", DateTime.now().withTime(12, 0, 0, 0), true);
		reminders.add(false, "Breakfast", "", DateTime.now().minusDays(3).withTime(7, 0, 0, 0), true);
		MainActivity activity = start(null);
		select(activity, R.id.menu_feeding);
		screen(activity).getView().findViewById(R.id.btn_feeding_times).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Only the first ten characters, the yyyy-MM-dd date, are compared.
		assertEquals(DateTime.now().toString("yyyy-MM-dd"), intent.getStringExtra(KEY + "intent_extra_reminder_date").substring(0, 10));
		LinearLayout list = Robolectric.buildActivity(TimetableActivity.class, intent).setup().get().findViewById(R.id.ll_timetable);
		// Three rows; rows 1 and 2 must end with Breakfast then Supper, so 07:00 comes before
		// 19:00 despite the order they were added.
		assertEquals(3, list.getChildCount());
		assertTrue(((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString().endsWith("Breakfast"));
		assertTrue(((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString().endsWith("Supper"));
		// The button's click must be the last event logged.
		assertEquals("karmienie_klik_pory", FirebaseAnalytics.getInstance(app).events.get(FirebaseAnalytics.getInstance(app).events.size() - 1).first);
	}

	@Test
	public void privacyButtonOpensConsentSettings() {
		MainActivity activity = start(null);
		select(activity, R.id.menu_information);
		ViewGroup about = (ViewGroup) screen(activity).getView();
		// The privacy button is taken to be the last child of the about screen's root.
		about.getChildAt(about.getChildCount() - 1).performClick();
		assertEquals(RodoAppConnector.ConsentActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
