package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.joda.time.DateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.zenteno.android.mybaby.R;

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

	/** The baby's age as "1 year 2 months 3 weeks", leaving out zero parts (weeks stay if all are zero). */
	public static String formatAge(Context context, int years, int months, int weeks) {
		Resources res = context.getResources();
		StringBuilder age = new StringBuilder();
		if (years > 0) age.append(res.getQuantityString(R.plurals.age_years, years, years)).append(' ');
		if (months > 0) age.append(res.getQuantityString(R.plurals.age_months, months, months)).append(' ');
		if (weeks > 0 || age.length() == 0) age.append(res.getQuantityString(R.plurals.age_weeks, weeks, weeks));
		return age.toString().trim();
	}

	/** "" where the locale writes 24-hour times, else the AM/PM marker pattern "a". */
	public static String getTimeFormat() {
		String pattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern();
		return pattern.contains("a") ? "a" : "";
	}

	/** The home screen photo, rewritten under the same path on each crop. */
	public static File getPhotoFile(Context context) {
		return new File(context.getFilesDir(), "home_photo.jpg");
	}

	public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
		try (OutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Logger.error(Logger.makeTag("AppUtils"), "can't save " + path, e);
			return false;
		}
	}

	/** The uri if its content can be opened, else null. */
	public static Uri resolveUri(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return in != null ? uri : null;
		} catch (IOException | SecurityException e) {
			return null;
		}
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Shows the bitmap scaled to fit inside width x height, keeping its proportions. */
	public static void scaleBitmapToView(Bitmap bitmap, int width, int height, ImageView view, boolean filter) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), filter));
	}
}
