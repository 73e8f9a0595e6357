/*
 * Reads a date and a feedings-only flag from its arguments and picks the matching reminders from
 * RemindersSingleton. It sorts them by clock time, adds one two-line row per reminder to a
 * LinearLayout, and shows an empty label when nothing matches.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

/**
 * One day's reminders by time of day: that date's events and the daily feedings, or only the
 * feedings.
 */
public class TimetableFragment extends Fragment {
	private static final String ARG_DATE = "date";
	private static final String ARG_ONLY_FEEDINGS = "showOnlyFeedings";

	/** date: DateFormats.DATE_PARSER form, or null for today. */
	public static TimetableFragment newInstance(String date, boolean showOnlyFeedings) {
		TimetableFragment fragment = new TimetableFragment();
		Bundle args = new Bundle();
		args.putString(ARG_DATE, date);
		args.putBoolean(ARG_ONLY_FEEDINGS, showOnlyFeedings);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_timetable, container, false);
		String date = requireArguments().getString(ARG_DATE);
		boolean onlyFeedings = requireArguments().getBoolean(ARG_ONLY_FEEDINGS);
		// A null date means today. The value is a LocalDate, so time of day plays no part in
		// matching.
		LocalDate day = date != null ? DateFormats.DATE_PARSER.parseLocalDate(date) : LocalDate.now();

		List<Reminder> reminders = new ArrayList<>();
		for (Reminder reminder : RemindersSingleton.getInstance(requireContext()).getReminders().values()) {
			// Feedings match any day. Events match only when their own date equals the day and the
			// feedings-only flag is off.
			if (reminder.isFeeding() || (!onlyFeedings && reminder.getDateTime().toLocalDate().equals(day))) {
				reminders.add(reminder);
			}
		}
		// Only the time of day is compared, so feedings and the day's events interleave; for
		// example, a 09:00 event comes before a 12:00 feeding whatever dates they carry.
		Collections.sort(reminders, (a, b) -> a.getDateTime().toLocalTime().compareTo(b.getDateTime().toLocalTime()));

		// Row times use the alternative time format when the device language is en.
		String timeFormat = "en".equals(AppUtils.getDeviceLanguage()) ? DateFormats.TIME_ALT : DateFormats.TIME;
		LinearLayout list = view.findViewById(R.id.ll_timetable);
		for (Reminder reminder : reminders) {
			// Each row is inflated with the list as parent for its layout params, but it is
			// attached only by addView.
			View row = inflater.inflate(android.R.layout.simple_list_item_2, list, false);
			((TextView) row.findViewById(android.R.id.text1)).setText(
					reminder.getDateTime().toString(timeFormat) + "  " + reminder.getTitle());
			((TextView) row.findViewById(android.R.id.text2)).setText(reminder.getDescription());
			list.addView(row);
		}
		view.findViewById(R.id.tv_timetable_empty).setVisibility(reminders.isEmpty() ? View.VISIBLE : View.GONE);
		return view;
	}
}
