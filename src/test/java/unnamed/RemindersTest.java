package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	private static final String EXTRA_DATE = "pl.zenteno.android.mybaby.intent_extra_reminder_date";
	private final Application context = RuntimeEnvironment.getApplication();
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		Field instance = RemindersSingleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		FirebaseAnalytics.getInstance(context).events.clear();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private RemindersSingleton reminders() {
		return RemindersSingleton.getInstance(context);
	}

	@Test
	public void eventAlarmIsScheduledAtItsTimeAndCancelled() {
		DateTime time = DateTime.now().plusDays(1).withMillisOfSecond(0);
		Reminder event = reminders().add(true, "Doctor", "", time, true);
		AppUtils.scheduleAlarm(context, event);
		assertEquals(time.getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(0, alarms.peekNextScheduledAlarm().getIntervalMs());
		AppUtils.cancelAlarm(context, event);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void feedingAlarmRepeatsDailyFromItsNextTimeAndAPastEventGetsNone() {
		DateTime anHourAgo = DateTime.now().minusHours(1).withSecondOfMinute(0).withMillisOfSecond(0);
		AppUtils.scheduleAlarm(context, reminders().add(true, "Past", "", anHourAgo, true));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		AppUtils.scheduleAlarm(context, reminders().add(false, "Lunch", "", anHourAgo.minusDays(3), true));
		assertEquals(anHourAgo.plusDays(1).getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void firedAlarmNotifiesWithAnIntentOpeningMainActivityOnTheReminderDay() {
		DateTime time = DateTime.now().plusDays(1).withMillisOfSecond(0);
		Reminder event = reminders().add(true, "Doctor", "Check-up", time, true);
		AppUtils.scheduleAlarm(context, event);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(event.getId());
		assertEquals("Doctor", shadowOf(notification).getContentTitle());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("pl.zenteno.android.mybaby.MainActivity", open.getComponent().getClassName());
		assertEquals(event.getId(), open.getIntExtra("pl.zenteno.android.mybaby.intent_extra_reminder_id", -1));
		assertEquals(time.getMillis(), DateFormats.DATE_PARSER.parseDateTime(open.getStringExtra(EXTRA_DATE)).getMillis());
	}

	@Test
	public void datesWrittenWithIntentFormatOrDateAreReadByDateParser() {
		DateTime now = DateTime.now().withMillisOfSecond(0);
		assertEquals(now.getMillis(), DateFormats.DATE_PARSER.parseDateTime(now.toString(DateFormats.INTENT_FORMAT)).getMillis());
		assertEquals(now.getMillis(), DateFormats.DATE_PARSER.parseDateTime(now.toString(DateFormats.DATE)).getMillis());
	}

	private AppCompatActivity host(Fragment fragment) {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		return activity;
	}

	private List<String> logged() {
		List<String> names = new ArrayList<>();
		FirebaseAnalytics.getInstance(context).events.forEach(e -> names.add(e.first));
		return names;
	}

	@Test
	public void savingAnEventStoresItSchedulesItsAlarmLogsAndReturns() {
		DateTime day = DateTime.now().plusDays(2);
		AppCompatActivity activity = host(ReminderFragment.newInstance(day.toString(DateFormats.INTENT_FORMAT), true));
		((EditText) activity.findViewById(R.id.et_reminder_title)).setText("Doctor");
		((EditText) activity.findViewById(R.id.et_reminder_description)).setText("Check-up");
		TimePicker picker = activity.findViewById(R.id.tp_reminder_time);
		picker.setCurrentHour(14);
		picker.setCurrentMinute(5);
		CompoundButton alarm = activity.findViewById(R.id.sw_reminder_alarm);
		alarm.performClick();
		alarm.performClick();
		activity.findViewById(R.id.btn_reminder_save).performClick();

		Reminder saved = reminders().getReminders().get(0);
		assertEquals("Doctor", saved.getTitle());
		assertEquals("Check-up", saved.getDescription());
		assertEquals(day.withTime(14, 5, 0, 0).getMillis(), saved.getDateTime().getMillis());
		assertTrue(saved.isActive());
		assertEquals(saved.getDateTime().getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(Arrays.asList(TrackingEvent.CLICK_12.getFirebaseEvent(), TrackingEvent.CLICK_11.getFirebaseEvent(),
				TrackingEvent.CLICK_10.getFirebaseEvent()), logged());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savingAFeedingWithAlarmOffStoresItInTheFeedingRangeWithoutAlarm() {
		AppCompatActivity activity = host(ReminderFragment.newInstance(DateTime.now().toString(DateFormats.INTENT_FORMAT), false));
		((EditText) activity.findViewById(R.id.et_reminder_title)).setText("Breakfast");
		activity.findViewById(R.id.sw_reminder_alarm).performClick();
		activity.findViewById(R.id.btn_reminder_save).performClick();

		Reminder saved = reminders().getReminders().get(700);
		assertEquals("Breakfast", saved.getTitle());
		assertFalse(saved.isActive());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(Arrays.asList(TrackingEvent.CLICK_15.getFirebaseEvent(), TrackingEvent.CLICK_13.getFirebaseEvent()), logged());
		assertTrue(activity.isFinishing());
	}

	private List<String> rows(AppCompatActivity activity) {
		LinearLayout list = activity.findViewById(R.id.ll_timetable);
		List<String> rows = new ArrayList<>();
		for (int i = 1; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
		}
		return rows;
	}

	@Test
	public void timetableListsTheDaysEventsAndTheFeedingsByTimeOrOnlyTheFeedings() {
		DateTime day = new DateTime(2024, 5, 10, 12, 0);
		reminders().add(true, "Doctor", "", day.withHourOfDay(15), true);
		reminders().add(true, "Walk", "", day.plusDays(1), true);
		reminders().add(false, "Breakfast", "", day.minusDays(7).withHourOfDay(8), true);
		String date = day.toString(DateFormats.INTENT_FORMAT);

		List<String> all = rows(host(TimetableFragment.newInstance(date, false)));
		assertEquals(2, all.size());
		assertTrue(all.get(0).endsWith("Breakfast"));
		assertTrue(all.get(1).endsWith("Doctor"));
		List<String> feedings = rows(host(TimetableFragment.newInstance(date, true)));
		assertEquals(1, feedings.size());
		assertTrue(feedings.get(0).endsWith("Breakfast"));
	}
}
