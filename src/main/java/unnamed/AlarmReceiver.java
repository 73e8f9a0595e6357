/*
 * Turns an alarm broadcast into a notification for one reminder. The reminder id in the incoming
 * intent is looked up in RemindersSingleton, and a missing or inactive reminder posts nothing.
 * Otherwise the id and a day string go into an intent for MainActivity, and the notification
 * carries that intent as a PendingIntent.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

/**
 * A reminder's alarm: posts a notification that opens MainActivity with the reminder's id and day,
 * which MainActivity turns into that day's timetable (or the feeding screen).
 */
public class AlarmReceiver extends BroadcastReceiver {
	static final String EXTRA_REMINDER_ID = "pl.zenteno.android.mybaby.intent_extra_reminder_id";
	static final String EXTRA_REMINDER_DATE = "pl.zenteno.android.mybaby.intent_extra_reminder_date";
	private static final String CHANNEL = "reminders";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, an id that add never assigns.
		int id = intent.getIntExtra(EXTRA_REMINDER_ID, -1);
		Reminder reminder = RemindersSingleton.getInstance(context).getReminders().get(id);
		if (reminder == null || !reminder.isActive()) {
			return;
		}
		// A daily feeding opens the day it rings on, an event its own day
		DateTime day = reminder.isFeeding() ? DateTime.now() : reminder.getDateTime();
		// NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP delivers
		// the intent to a MainActivity already on top instead of stacking another.
		Intent open = new Intent().setClassName(context, "pl.zenteno.android.mybaby.MainActivity")
				.putExtra(EXTRA_REMINDER_ID, id)
				.putExtra(EXTRA_REMINDER_DATE, day.toString(DateFormats.INTENT_FORMAT))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26; creating one that already exists does not make a
		// duplicate.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_HIGH));
		}
		// The reminder id serves as both the notification id and the PendingIntent request code,
		// which keeps each reminder's notification and extras separate; a repeat alarm for the
		// same reminder replaces its earlier notification.
		manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(reminder.getTitle())
				.setContentText(reminder.getDescription())
				.setContentIntent(PendingIntent.getActivity(context, id, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build());
	}
}
