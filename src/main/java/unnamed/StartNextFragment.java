/*
 * Home screen fragment that shows the baby's name, age and photo, the two nearest upcoming
 * reminders with alarm toggles, a countdown to the next diet change, and a banner ad. onCreate
 * reads the name and birthday from default SharedPreferences and builds the ad request.
 * onCreateView binds the views, starts any crop left pending in preferences, and then runs
 * getAgeText, loadReminders, updateReminderViews and updateDaysUntilNew; the later steps depend on
 * state that the earlier ones set. A photo change goes from PhotoDialog to onPhotoSelected, then
 * to PhotoCropperActivity under request code 123, then to onActivityResult, with the photo state
 * stored under the PHOTO_IS_PRESENT key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Days;
import org.joda.time.Period;

import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.activities.PhotoCropperActivity;
import pl.zenteno.android.mybaby.activities.TimetableActivity;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

public class StartNextFragment extends Fragment implements PhotoPickListener {


	public static final String TAG = Logger.makeTag("StartNextFragment");

	public TextView topReminderTitle;
	public TextView bottomReminderTitle;
	public TextView topReminderTime;
	public TextView bottomReminderTime;
	public TextView noRemindersText;
	public TextView whenNewInDietText;
	public ImageView topReminderIcon;
	public ImageView bottomReminderIcon;
	public ImageView photoImage;
	public AdManagerAdView adView;
	public SharedPreferences preferences;
	public ImageLoader imageLoader;
	public String babyName;
	public DateTime birthday;
	/**
	 * updateReminderViews sets both fields and the click handlers read them. previousReminder is
	 * the earlier reminder, shown in the top row, and is left unset when fewer than two reminders
	 * are shown.
	 */
	public Reminder previousReminder;
	public Reminder lastReminder;
	public ArrayList<Reminder> reminders;
	public RelativeLayout topReminderLayout;
	public RelativeLayout bottomReminderLayout;
	public RelativeLayout newInDietLayout;
	public AdManagerAdRequest.Builder adRequestBuilder;
	/**
	 * Baby's age in whole months, written by getAgeText. It stays 0 until then, and
	 * updateDaysUntilNew reads it only when a birthday is set.
	 */
	public int currentMonth;
	public boolean alarmAllowed = false;
	public FirebaseAnalytics analytics;

	/**
	 * With no memory or disk cache, the file is read again on each display, so a new crop written
	 * to the same path is not hidden behind a cached copy. The bitmap is decoded as RGB_565 and
	 * scaled exactly to the view.
	 */
	public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before onCreateView, which uses preferences, babyName and birthday.
		// getActivity() is available here because onCreate runs after the fragment is attached.
		loadPreferences();
		analytics = FirebaseAnalytics.getInstance(getContext());

		Pair<String, String> info = RodoAppConnector.INSTANCE.getDFPKeyword();
		adRequestBuilder = new AdManagerAdRequest.Builder()
				.addCustomTargeting(info.first, info.second)
				.addCustomTargeting(
						"struktura",
						RemoteConfig.INSTANCE.isEnabled() ? "" : ""
				);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frag_start_next, container, false);

		// Fetched before loadPhoto and onActivityResult, which both display images through it.
		imageLoader = ImageLoader.getInstance();

		TextView babyNameText = contentView.findViewById(R.id.tv_baby_name);
		TextView ageText = contentView.findViewById(R.id.tv_age);
		topReminderLayout = contentView.findViewById(R.id.rl_reminder_top);
		bottomReminderLayout = contentView.findViewById(R.id.rl_reminder_bottom);
		topReminderTitle = contentView.findViewById(R.id.tv_reminder_title_top);
		bottomReminderTitle = contentView.findViewById(R.id.tv_reminder_title_bottom);
		topReminderTime = contentView.findViewById(R.id.tv_reminder_time_top);
		bottomReminderTime = contentView.findViewById(R.id.tv_reminder_time_bottom);
		topReminderIcon = contentView.findViewById(R.id.iv_reminder_icon_top);
		bottomReminderIcon = contentView.findViewById(R.id.iv_reminder_icon_bottom);
		noRemindersText = contentView.findViewById(R.id.tv_no_reminders);
		photoImage = contentView.findViewById(R.id.iv_picture);
		adView = contentView.findViewById(R.id.adViewAdmob);
		Button newDietButton = contentView.findViewById(R.id.tv_details_new_in_diet);
		ImageView changePhotoImage = contentView.findViewById(R.id.iv_change_picture);
		whenNewInDietText = contentView.findViewById(R.id.tv_when_new_in_diet);
		newInDietLayout = contentView.findViewById(R.id.rl_new_in_diet);

		// Consumes a saved crop URI before loadPhoto runs. loadPhoto still shows the previously
		// stored photo state until the crop result arrives.
		startPendingCrop();
		loadPhoto();

		changePhotoImage.setOnClickListener(this::onChangePictureClick);

		if (babyName != null) babyNameText.setText(babyName);
		// getAgeText also sets currentMonth, so it must run before updateDaysUntilNew. With no
		// birthday neither happens, and the countdown is hidden.
		if (birthday != null) ageText.setText(getAgeText());
		// loadReminders creates the list that updateReminderViews reads. Swapping the two calls
		// would read a null list.
		loadReminders();
		updateReminderViews();
		updateDaysUntilNew();

		newDietButton.setOnClickListener(this::onDietClick);
		topReminderLayout.setOnClickListener(this::onTopReminderClick);
		bottomReminderLayout.setOnClickListener(this::onBottomReminderClick);
		topReminderIcon.setOnClickListener(this::onTopAlarmClick);
		bottomReminderIcon.setOnClickListener(this::onBottomAlarmClick);

		return contentView;
	}

	@Override
	public void onViewCreated(View v, Bundle bundleState) {
		super.onViewCreated(v, bundleState);
		// The ad is loaded once the view exists. The builder made in onCreate is reused, so every
		// new view gets a fresh request with the same targeting.
		if (adView != null) adView.loadAd(adRequestBuilder.build());
	}

	/**
	 * The ad view follows the fragment lifecycle. It is paused before super.onPause, resumed after
	 * super.onResume and destroyed with the fragment.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}

	private void onDietClick(View view) {
		AnalyticsHelper.logEvent(analytics, TrackingEvent.CLICK_16);
		((MainActivity) getActivity()).selectMenuItem(R.id.menu_diet);
	}

	private void onChangePictureClick(View view) {
		AnalyticsHelper.logEvent(analytics, TrackingEvent.CLICK_2);
		showPhotoDialog();
	}

	private void onTopReminderClick(View view) {
		AnalyticsHelper.logEvent(analytics, TrackingEvent.CLICK_3);
		// The timetable opens on this reminder's date, formatted with DateFormats.DATE, and shows
		// all entries rather than feedings only. Both reminder rows log the same event.
		Intent intent = new Intent(getContext(), TimetableActivity.class)
				.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", previousReminder.getDateTime().toString(DateFormats.DATE))
				.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
		startActivity(intent);
	}

	private void onBottomReminderClick(View view) {
		AnalyticsHelper.logEvent(analytics, TrackingEvent.CLICK_3);
		Intent intent = new Intent(getContext(), TimetableActivity.class)
				.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", lastReminder.getDateTime().toString(DateFormats.DATE))
				.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
		startActivity(intent);
	}

	private void onTopAlarmClick(View view) {
		// Reminders from FIRST_FEEDING_ID up were moved to their next time of day by
		// loadReminders, so they may always be toggled. Any other reminder whose time has passed
		// only gets a toast, and its alarm state is left unchanged.
		if (previousReminder.getId() >= Reminder.FIRST_FEEDING_ID) {
			alarmAllowed = true;
		} else if (previousReminder.getDateTime().isBefore(DateTime.now())) {
			Toast.makeText(getActivity(), R.string.alarm_already_passed, Toast.LENGTH_LONG).show();
			alarmAllowed = false;
		} else {
			alarmAllowed = true;
		}
		if (alarmAllowed) {
			// The icon, the stored active flag and the scheduled alarm are switched together,
			// keeping all three in step.
			if (previousReminder.isActive()) {
				topReminderIcon.setBackgroundResource(R.drawable.alarm_inactive);
				RemindersSingleton.getInstance(getActivity()).setActive(previousReminder.getId(), false);
				AppUtils.cancelAlarm(getActivity(), previousReminder);
			} else {
				topReminderIcon.setBackgroundResource(R.drawable.alarm_active);
				RemindersSingleton.getInstance(getActivity()).setActive(previousReminder.getId(), true);
				AppUtils.scheduleAlarm(getActivity(), previousReminder);
			}
		}
	}

	private void onBottomAlarmClick(View view) {
		// Same rules as onTopAlarmClick, applied to lastReminder and the bottom icon.
		if (lastReminder.getId() >= Reminder.FIRST_FEEDING_ID) {
			alarmAllowed = true;
		} else if (lastReminder.getDateTime().isBefore(DateTime.now())) {
			Toast.makeText(getActivity(), R.string.alarm_already_passed, Toast.LENGTH_LONG).show();
			alarmAllowed = false;
		} else {
			alarmAllowed = true;
		}
		if (alarmAllowed) {
			if (lastReminder.isActive()) {
				bottomReminderIcon.setBackgroundResource(R.drawable.alarm_inactive);
				RemindersSingleton.getInstance(getActivity()).setActive(lastReminder.getId(), false);
				AppUtils.cancelAlarm(getActivity(), lastReminder);
			} else {
				bottomReminderIcon.setBackgroundResource(R.drawable.alarm_active);
				RemindersSingleton.getInstance(getActivity()).setActive(lastReminder.getId(), true);
				AppUtils.scheduleAlarm(getActivity(), lastReminder);
			}
		}
	}

	// Shows the days left until the next diet change for the baby's current month; with no
	// birthday saved there is no month, and the countdown is hidden
	public final void updateDaysUntilNew() {
		// -1 marks a missing birthday and falls to default, so birthday is never used while null.
		// Ages above 12 months also fall to default and hide the countdown.
		switch (birthday == null ? -1 : currentMonth) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4: {
				// Before month 5 the target is always the five-month mark. For example, at month 2
				// the days are counted to birthday plus 5 months. Days.daysBetween counts whole
				// days, so a target less than 24 hours away shows 0.
				int daysBetween = Days.daysBetween(DateTime.now(), birthday.plusMonths(5)).getDays();
				Logger.log(TAG, "swicth, currentMonth: " + currentMonth + ", daysBetween: " + daysBetween);
				whenNewInDietText.setText(getResources().getString(R.string.in_days, daysBetween));
				break;
			}
			case 5:
			case 6:
			case 7:
			case 9:
			case 11: {
				// The target is the start of the next month. For example, month 7 counts to
				// birthday plus 8 months.
				int daysBetween = Days.daysBetween(DateTime.now(), birthday.plusMonths(currentMonth + 1)).getDays();
				Logger.log(TAG, "swicth, currentMonth: " + currentMonth + ", daysBetween: " + daysBetween);
				whenNewInDietText.setText(getResources().getString(R.string.in_days, daysBetween));
				break;
			}
			case 8:
			case 10:
			case 12: {
				// The target is two months ahead. For example, month 8 counts to birthday plus 10
				// months, the same target that month 9 gets from the case above.
				int daysBetween = Days.daysBetween(DateTime.now(), birthday.plusMonths(currentMonth + 2)).getDays();
				Logger.log(TAG, "swicth, currentMonth: " + currentMonth + ", daysBetween: " + daysBetween);
				whenNewInDietText.setText(getResources().getString(R.string.in_days, daysBetween));
				break;
			}
			default:
				newInDietLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Expects reminders sorted ascending and cut to at most two by loadReminders. The bottom row
	 * therefore gets the later reminder and the top row the earlier one, and a single reminder
	 * hides the top row.
	 */
	public final void updateReminderViews() {
		if (!reminders.isEmpty()) {
			// The last reminder in the list goes into the bottom layout
			lastReminder = reminders.get(reminders.size() - 1);
			bottomReminderTitle.setText(lastReminder.getTitle());
			final DateTime bottomReminderDateTime = lastReminder.getDateTime();
			// The time-format check picks the DATE_TIME/TIME patterns on one branch and the _ALT
			// patterns on the other. In both branches the date is added only when the reminder
			// falls on a later calendar day than today.
			if (AppUtils.getTimeFormat().equals("")) {
				// A date-only comparison above zero means a later day than today. For example,
				// tomorrow at 08:00 shows date and time, while today at 20:00 shows the time only.
				if (DateTimeComparator.getDateOnlyInstance().compare(bottomReminderDateTime, DateTime.now()) > 0) {
					bottomReminderTime.setText(getString(R.string.string_with_args,
							lastReminder.getDateTime().toString(DateFormats.DATE_TIME),
							lastReminder.getDescription()));
				} else {
					bottomReminderTime.setText(getString(R.string.string_with_args,
							lastReminder.getDateTime().toString(DateFormats.TIME),
							lastReminder.getDescription()));
				}
			} else {
				// Comparing start-of-day values makes the same day-only test as the comparator in
				// the other branch.
				if (bottomReminderDateTime.withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay())) {
					bottomReminderTime.setText(getString(R.string.string_with_args,
							lastReminder.getDateTime().toString(DateFormats.DATE_TIME_ALT),
							lastReminder.getDescription()));
				} else {
					bottomReminderTime.setText(getString(R.string.string_with_args,
							lastReminder.getDateTime().toString(DateFormats.TIME_ALT),
							lastReminder.getDescription()));
				}

			}
			// The icon mirrors the reminder's stored active flag, which the alarm click handlers
			// flip.
			if (lastReminder.isActive()) {
				bottomReminderIcon.setBackgroundResource(R.drawable.alarm_active);
			} else {
				bottomReminderIcon.setBackgroundResource(R.drawable.alarm_inactive);
			}

			// If we have at least one more reminder in list
			// set it in top reminder
			if (reminders.size() > 1) {
				previousReminder = reminders.get(reminders.size() - 2);
				final DateTime topReminderDateTime = previousReminder.getDateTime();
				topReminderTitle.setText(previousReminder.getTitle());
				if (AppUtils.getTimeFormat().equals("")) {
					if (DateTimeComparator.getDateOnlyInstance().compare(topReminderDateTime, DateTime.now()) > 0) {
						topReminderTime.setText(getString(R.string.string_with_args,
								previousReminder.getDateTime().toString(DateFormats.DATE_TIME),
								previousReminder.getDescription()));
					} else {
						topReminderTime.setText(getString(R.string.string_with_args,
								previousReminder.getDateTime().toString(DateFormats.TIME),
								previousReminder.getDescription()));
					}
				} else {
					if (topReminderDateTime.withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay())) {
						topReminderTime.setText(getString(R.string.string_with_args,
								previousReminder.getDateTime().toString(DateFormats.DATE_TIME_ALT),
								previousReminder.getDescription()));
					} else {
						topReminderTime.setText(getString(R.string.string_with_args,
								previousReminder.getDateTime().toString(DateFormats.TIME_ALT),
								previousReminder.getDescription()));
					}

				}
				if (previousReminder.isActive()) {
					topReminderIcon.setBackgroundResource(R.drawable.alarm_active);
				} else {
					topReminderIcon.setBackgroundResource(R.drawable.alarm_inactive);
				}
			} else {
				topReminderLayout.setVisibility(View.GONE);
			}
		} else {
			// No reminders: hide both layouts and show the hint
			topReminderLayout.setVisibility(View.GONE);
			bottomReminderLayout.setVisibility(View.GONE);
			noRemindersText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Besides returning the text, this stores the total age in months in currentMonth and in
	 * preferences under current_month. Callers check birthday first.
	 */
	public final String getAgeText() {
		Period age = new Period(birthday, DateTime.now());
		final int years = age.getYears();
		// For example, 1 year 3 months 2 weeks gives months = 15. After the years and months are
		// taken out, the text gets monthsPart 3 and weeksPart 2.
		final int months = years * 12 + age.getMonths();
		currentMonth = months;
		preferences.edit()
				.putInt("pl.zenteno.android.mybaby.current_month", months)
				.apply();
		age = age.minusYears(years);
		final int monthsPart = age.getMonths();
		final int weeksPart = age.minusMonths(monthsPart).getWeeks();
		return AppUtils.formatAge(getContext(), years, monthsPart, weeksPart);
	}

	/**
	 * The key is removed before the URI is used, so each saved URI starts at most one crop. A URI
	 * that no longer resolves is dropped without any message.
	 */
	public final void startPendingCrop() {
		String photoUriString = preferences.getString("pl.zenteno.android.mybaby.poto_uri", null);
		preferences.edit().remove("pl.zenteno.android.mybaby.poto_uri").apply();
		if (photoUriString != null) {
			Uri input = Uri.parse(photoUriString);
			if (AppUtils.resolveUri(getContext(), input) != null) {
				Intent i = PhotoCropperActivity.createIntent(
						getContext(),
						input,
						AppUtils.getPhotoFile(getContext()).getAbsolutePath()
				);
				// Request code 123 is the one onActivityResult handles. The cropper gets the app's
				// photo file path as its target.
				startActivityForResult(i, 123);
			}
		}

	}

	/**
	 * State 2 displays the file on disk and state 1 the placeholder. Any other value, including 0
	 * when unset, leaves the layout's default image.
	 */
	public final void loadPhoto() {
		int photoState = preferences.getInt("pl.zenteno.android.mybaby.PHOTO_IS_PRESENT", 0);
		if (photoState == 2) {
			String src = AppUtils.getPhotoFile(getContext()).getAbsolutePath();
			imageLoader.displayImage("file://" + src, photoImage, imageOptions);
		} else if (photoState == 1) {
			photoImage.setImageDrawable(getResources().getDrawable(R.drawable.home_photo_placeholder));
		}
	}

	public final void loadReminders() {
		// A new list is built on every call, so repeated calls never pile up entries.
		reminders = new ArrayList<>();
		if (!RemindersSingleton.getInstance(getActivity()).getReminders().isEmpty()) {
			for (Map.Entry<Integer, Reminder> entry : RemindersSingleton.getInstance(getActivity()).getReminders().entrySet()) {
				Reminder currentReminder = entry.getValue();
				DateTime reminderDateTime = currentReminder.getDateTime();
				if (currentReminder.getId() >= Reminder.FIRST_FEEDING_ID) {
					// Reminders with ids from 700 up are moved to their next time of day
					reminderDateTime = new DateTime()
							.withHourOfDay(currentReminder.getDateTime().getHourOfDay())
							.withMinuteOfHour(currentReminder.getDateTime().getMinuteOfHour());
					// A time already past today moves to tomorrow. For example, a 07:00 entry seen
					// at 09:00 becomes 07:00 the next day.
					if (reminderDateTime.isBefore(DateTime.now())) {
						reminderDateTime = reminderDateTime.plusDays(1);
					}
					currentReminder.setDateTime(reminderDateTime);
					reminders.add(currentReminder);
				} else if (reminderDateTime.isEqual(DateTime.now()) || reminderDateTime.isAfter(DateTime.now())) {
					reminders.add(currentReminder);
				}
			}

		}
		if (!reminders.isEmpty()) {
			// Ascending order by date, so the two entries kept below are the nearest upcoming
			// ones.
			Collections.sort(reminders, (reminder1, reminder2) -> compareByDate(reminder1, reminder2));
		}
		// Keep only the two earliest reminders
		int remindersSize = reminders.size();
		if (remindersSize > 2) {
			// Each pass after the first two removes index 2, so there are size minus 2 removals in
			// all. For example, 5 items give passes 2, 3 and 4, leaving exactly the first two.
			for (int i = 0; i < remindersSize; i++) {
				if (i != 0 && i != 1) {
					try {
						reminders.remove(2);
					} catch (IndexOutOfBoundsException e) {
						Logger.log(TAG, e.toString());
					}

				}
			}
		}
	}

	public final void loadPreferences() {
		// Needs getActivity(), so this works only while the fragment is attached. Name and
		// birthday stay null when their keys are missing, and the callers check for that.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		babyName = preferences.getString(
				"pl.zenteno.android.mybaby.baby_name",
				null
		);
		String bd = preferences.getString(
				"pl.zenteno.android.mybaby.birthday",
				null
		);
		// A stored value that does not match DATE_PARSER makes parseDateTime throw
		// IllegalArgumentException, which is not caught here.
		if (bd != null) birthday = DateFormats.DATE_PARSER.parseDateTime(bd);
	}

	public final void showPhotoDialog() {
		// Shown on the child fragment manager, so this fragment is the dialog's parent fragment.
		PhotoDialog.newInstance().show(getChildFragmentManager(), PhotoDialog.TAG);
	}

	@Override
	public void onPhotoSelected(Uri uri, boolean deleted) {
		// Deletion takes precedence over a URI, and state 1 makes later loadPhoto calls show the
		// placeholder too. A picked URI goes to the cropper under the same request code 123 as
		// startPendingCrop. A null URI without deletion does nothing.
		if (deleted) {
			preferences.edit().putInt("pl.zenteno.android.mybaby.PHOTO_IS_PRESENT", 1).apply();
			photoImage.setImageDrawable(getResources().getDrawable(R.drawable.home_photo_placeholder));
		} else if (uri != null) {
			Intent i = PhotoCropperActivity.createIntent(
					getContext(),
					uri,
					AppUtils.getPhotoFile(getContext()).getAbsolutePath()
			);
			startActivityForResult(i, 123);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log(TAG, "onActivityResult");
		// Only successful results for request code 123 are handled. The path shown comes from the
		// cropper's result extra, and state 2 makes later loadPhoto calls read the photo file from
		// disk.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			String src = data.getStringExtra("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_SRC");
			preferences.edit().putInt(
					"pl.zenteno.android.mybaby.PHOTO_IS_PRESENT",
					2
			).apply();
			Logger.log(TAG, "onActivityResult crop_picture, src = " + src);
			imageLoader.displayImage("file://" + src, photoImage, imageOptions);
		}
	}

	/**
	 * Orders reminders by ascending date and time, with equal times comparing as 0.
	 * Collections.sort is stable, so equal reminders keep the order they had in the map.
	 */
	public static int compareByDate(Reminder reminder1, Reminder reminder2) {
		return reminder1.getDateTime().compareTo(reminder2.getDateTime());
	}

}
