package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtils {
	private AppUtils() {
	}

	/** The device's language code, such as "en" or "pl". */
	public static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Sets the reminder's alarm: an event rings once at its time (none once that has passed), a
	 * daily feeding every day at its time of day.
	 */
	public static void scheduleAlarm(Context context, Reminder reminder) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		DateTime time = reminder.getDateTime();
		if (reminder.isFeeding()) {
			time = DateTime.now().withTime(time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
			if (time.isBeforeNow()) {
				time = time.plusDays(1);
			}
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, time.getMillis(), AlarmManager.INTERVAL_DAY, alarmIntent(context, reminder));
		} else if (time.isAfterNow()) {
			alarms.set(AlarmManager.RTC_WAKEUP, time.getMillis(), alarmIntent(context, reminder));
		}
	}

	public static void cancelAlarm(Context context, Reminder reminder) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, reminder));
	}

	private static PendingIntent alarmIntent(Context context, Reminder reminder) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_REMINDER_ID, reminder.getId());
		return PendingIntent.getBroadcast(context, reminder.getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** A month's key: month then four-digit year, e.g. 52024 for May 2024. */
	public static long monthYearKey(DateTime date) {
		return date.getMonthOfYear() * 10000L + date.getYear();
	}

	/** The month of a monthYearKey. */
	public static int leadingDigits(long monthYearKey) {
		return (int) (monthYearKey / 10000);
	}

	/** The year of a monthYearKey. */
	public static int dropLeadingDigits(long monthYearKey) {
		return (int) (monthYearKey % 10000);
	}

	/** A day's key, yyyyMMdd: the same for every time of that day. */
	public static long dateTimeToLong(DateTime date) {
		return date.getYear() * 10000L + date.getMonthOfYear() * 100 + date.getDayOfMonth();
	}

	public static void fadeIn(View view) {
		// Cancelling first runs a pending fade-out's end action now, not after this fade-in.
		view.animate().cancel();
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().alpha(1f).setDuration(300);
	}

	public static void fadeOut(View view) {
		view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.GONE));
	}
}
