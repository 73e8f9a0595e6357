// Stand-in for the calendar library's listener (Caldroid's CaldroidListener; not usable here).
package unnamed;

import android.view.View;

import java.util.Date;

public interface CalendarListener {
	/** A day cell was tapped; date is that day at midnight. */
	void onSelectDate(Date date, View view);

	/** The month grid exists; marks set now show on the first draw. */
	void onCalendarViewCreated();
}
