package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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
}
