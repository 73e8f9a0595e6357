package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

/**
 * The form adding an event for a date, or a daily feeding: title, description, time, alarm on/off.
 */
public class ReminderFragment extends Fragment {
	private static final String ARG_DATE = "date";
	private static final String ARG_IS_EVENT = "isEvent";

	/** date: DateFormats.DATE_PARSER form, or null for today. */
	public static ReminderFragment newInstance(String date, boolean isEvent) {
		ReminderFragment fragment = new ReminderFragment();
		Bundle args = new Bundle();
		args.putString(ARG_DATE, date);
		args.putBoolean(ARG_IS_EVENT, isEvent);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reminder, container, false);
		String date = requireArguments().getString(ARG_DATE);
		boolean isEvent = requireArguments().getBoolean(ARG_IS_EVENT);
		DateTime day = date != null ? DateFormats.DATE_PARSER.parseDateTime(date) : DateTime.now();
		Context context = requireContext();
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

		TextView dateView = view.findViewById(R.id.tv_reminder_date);
		if (isEvent) {
			dateView.setText(day.toString("en".equals(AppUtils.getDeviceLanguage()) ? DateFormats.EN_DISPLAY_FORMAT : DateFormats.DISPLAY_FORMAT));
		} else {
			dateView.setText(R.string.reminder_every_day);
		}
		TimePicker timePicker = view.findViewById(R.id.tp_reminder_time);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
		timePicker.setCurrentHour(day.getHourOfDay());
		timePicker.setCurrentMinute(day.getMinuteOfHour());
		CompoundButton alarm = view.findViewById(R.id.sw_reminder_alarm);
		alarm.setOnCheckedChangeListener((button, on) -> AnalyticsHelper.logEvent(analytics, isEvent
				? (on ? TrackingEvent.CLICK_11 : TrackingEvent.CLICK_12)
				: (on ? TrackingEvent.CLICK_14 : TrackingEvent.CLICK_15)));

		view.findViewById(R.id.btn_reminder_save).setOnClickListener(v -> {
			AnalyticsHelper.logEvent(analytics, isEvent ? TrackingEvent.CLICK_10 : TrackingEvent.CLICK_13);
			DateTime time = day.withTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0, 0);
			Reminder reminder = RemindersSingleton.getInstance(context).add(isEvent,
					((EditText) view.findViewById(R.id.et_reminder_title)).getText().toString(),
					((EditText) view.findViewById(R.id.et_reminder_description)).getText().toString(),
					time, alarm.isChecked());
			if (reminder.isActive()) {
				AppUtils.scheduleAlarm(context, reminder);
			}
			requireActivity().finish();
		});
		return view;
	}
}
