// Stand-in for the calendar library (Caldroid's CaldroidFragment; not usable here): a month grid.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Arguments: month (1-12), year, enableSwipe, sixWeeksInCalendar, startDayOfWeek (Calendar.SUNDAY
 * ... SATURDAY), themeResource. Marks set per day show after the next refreshView.
 */
public class CalendarFragment extends Fragment {
	public static final int WEEK_START_DAY = Calendar.MONDAY;

	private final Map<Integer, Drawable> backgrounds = new HashMap<>();
	private final Map<Integer, Integer> textColors = new HashMap<>();
	private CalendarListener listener;
	private LinearLayout root;
	private int month;
	private int year;

	public void setCalendarListener(CalendarListener listener) {
		this.listener = listener;
	}

	public void setBackgroundDrawableForDate(Drawable drawable, Date date) {
		backgrounds.put(key(date), drawable);
	}

	public void setTextColorForDate(int colorRes, Date date) {
		textColors.put(key(date), colorRes);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		Calendar now = Calendar.getInstance();
		month = args.getInt("month", now.get(Calendar.MONTH) + 1);
		year = args.getInt("year", now.get(Calendar.YEAR));
		Context context = requireContext();
		if (args.getInt("themeResource") != 0) {
			context = new ContextThemeWrapper(context, args.getInt("themeResource"));
		}
		// Swiping here is a fling picked up on the root layout, and it swaps the grid at once,
		// while Caldroid pages between months in a ViewPager.
		final GestureDetector swipe = !args.getBoolean("enableSwipe", true) ? null
				: new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
						if (Math.abs(vx) <= Math.abs(vy)) return false;
						moveMonth(vx < 0 ? 1 : -1);
						return true;
					}
				});
		root = new LinearLayout(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (swipe != null) swipe.onTouchEvent(e);
				return super.dispatchTouchEvent(e);
			}
		};
		root.setOrientation(LinearLayout.VERTICAL);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (listener != null) listener.onCalendarViewCreated();
		refreshView();
	}

	/** Moves the grid by the given number of months. */
	public void moveMonth(int by) {
		// Month changes in this stub reach no listener, while Caldroid reports each one through
		// its listener's onChangeMonth.
		int index = year * 12 + month - 1 + by;
		year = index / 12;
		month = index % 12 + 1;
		refreshView();
	}

	/** Redraws the month with the current marks. */
	public void refreshView() {
		if (root == null) return;
		root.removeAllViews();
		Context context = root.getContext();
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		// When no startDayOfWeek is given, the week starts on Monday in this stub, while Caldroid
		// starts it on Sunday.
		int startDay = args.getInt("startDayOfWeek", WEEK_START_DAY);

		LinearLayout header = row(context);
		header.addView(cell(context, "\u2039", v -> moveMonth(-1)));
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		TextView title = cell(context, new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(day.getTime()), null);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		header.addView(title, new LinearLayout.LayoutParams(0, dp(48), 5));
		header.addView(cell(context, "\u203a", v -> moveMonth(1)));
		root.addView(header);

		LinearLayout names = row(context);
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			names.addView(cell(context, weekdays[(startDay - 1 + i) % 7 + 1], null));
		}
		root.addView(names);

		day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - startDay + 7) % 7));
		boolean sixWeeks = args.getBoolean("sixWeeksInCalendar", true);
		for (int w = 0; w < 6; w++) {
			if (!sixWeeks && w > 0 && day.get(Calendar.MONTH) != month - 1) break;
			LinearLayout week = row(context);
			for (int i = 0; i < 7; i++) {
				final Date date = day.getTime();
				TextView cell = cell(context, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), null);
				cell.setOnClickListener(v -> {
					if (listener != null) listener.onSelectDate(date, v);
				});
				if (day.get(Calendar.MONTH) != month - 1) cell.setAlpha(0.35f);
				Drawable background = backgrounds.get(key(date));
				if (background != null) {
					cell.setBackground(background.getConstantState() != null ? background.getConstantState().newDrawable() : background);
				}
				Integer color = textColors.get(key(date));
				if (color != null) cell.setTextColor(ContextCompat.getColor(context, color));
				week.addView(cell);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			root.addView(week);
		}
	}

	private LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		return row;
	}

	private TextView cell(Context context, String text, View.OnClickListener click) {
		TextView cell = new TextView(context);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(16);
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1));
		if (click != null) cell.setOnClickListener(click);
		return cell;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	private static int key(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
}
