/*
 * Shows the current month's stored feeding days as a paged list and, while monitoring is on, first
 * brings the day and feeding records up to date. A checkbox turns monitoring on or off. Its state
 * is saved in default shared preferences and mirrored to the graph screen's checkbox. Turning it
 * on starts LoadDaysTask. Its background step runs setupCurrentMonth to create missing month, day
 * and feeding records from the current feeding reminders, and its UI step loads the first four
 * days into the shared days list. Scrolling near the end then pulls in further days four at a
 * time. The task's UI steps use progressLayout, days, adapter and listener, so onAttach and
 * onCreateView must have run before it starts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import greendao.Database.Day;
import greendao.Database.Month;
import greendao.Database.SingeFeeding;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

public class FeedingAmountsFragment extends Fragment {

    /**
     * Static, so it holds the checkbox of the most recently created view, whichever instance made
     * it, until that view is destroyed.
     */
    public static CheckBox monitoringCheckBox;
    public FragmentInteractionListener listener;
    public LinearLayout progressLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    /**
     * Same list instance the adapter was built over; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by another list.
     */
    public ArrayList<Day> days;
    /**
     * Today's key from AppUtils.dateTimeToLong, set by setupCurrentMonth and used to find or
     * create today's Day and its feedings.
     */
    public long dayId;
    /**
     * Current month key from AppUtils.monthYearKey; it is stored on every Day created here and
     * used for all day queries.
     */
    public long monthId;
    public SharedPreferences sharedPref;
    public boolean isFeedingMonitoringOn;
    /**
     * Feeding reminders read by setupCurrentMonth in the branches that create days; the gap,
     * month-start and new-today paths each write one feeding per entry.
     */
    public ArrayList<Reminder> reminders;
    /**
     * Parsed from a string resource in onCreate; it is how close to the end the scroll listener
     * gets before it loads more.
     */
    public int visibleThreshold;
    /**
     * True while waiting for the list to grow past previousTotal; the scroll listener requests
     * nothing in that state.
     */
    public boolean loading = true;
    public int visibleItemCount, totalItemCount, previousTotal = 0;
    /**
     * Index of the next day to page in; 0 turns paging off, and each page request raises it by 4.
     */
    public int loadOffset = 0;
    public FirebaseAnalytics mFirebaseAnalytics;
    public int lastVisibleItem;
    /**
     * First of the month with the current time of day; it is set only in the new-month branch, and
     * addDaysUpToToday depends on it.
     */
    public DateTime monthStart;
    /** Kept from attach, so loading steps that finish after the screen is left still have it. */
    public FragmentActivity activity;
    public LoadDaysTask loadTask;

    public FeedingAmountsFragment() {
    }

    private void showAddFeedingsToastForDay() {
        Toast.makeText(activity, R.string.no_feeding_remindes_added, Toast.LENGTH_LONG).show();
    }

    private void showAddFeedingsToastForMonth() {
        Toast.makeText(activity, R.string.no_feeding_remindes_added, Toast.LENGTH_LONG).show();
    }

    /**
     * Click handler for the checkbox. It stores the new state, logs one analytics event per state
     * and saves the flag. It then shows or hides the list, mirrors the state to the graph screen's
     * checkbox and, when turned on, reloads from scratch. Turning it off leaves the days list and
     * stored records untouched.
     */
    private void onMonitoringToggled(View view) {
        isFeedingMonitoringOn = monitoringCheckBox.isChecked();
        AnalyticsHelper.logEvent(mFirebaseAnalytics,
                isFeedingMonitoringOn ? TrackingEvent.CLICK_27 : TrackingEvent.CLICK_28);

        sharedPref.edit().putBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", isFeedingMonitoringOn).apply();
        recyclerView.setVisibility(isFeedingMonitoringOn ? View.VISIBLE : View.GONE);

        if (FeedingGraphFragment.getMeasuringCheckBox() != null) {
            // The other checkbox is set only when that screen currently has a view and its state
            // differs.
            if (FeedingGraphFragment.getMeasuringCheckBox().isChecked() != isFeedingMonitoringOn) {
                FeedingGraphFragment.getMeasuringCheckBox().setChecked(isFeedingMonitoringOn);
            }
        }
        if (isFeedingMonitoringOn) {
            // Cleared first; onPostExecute clears it again and refills it with the first four
            // days.
            days.clear();
            loadTask = new LoadDaysTask();
            loadTask.execute();
        }
    }

    /**
     * Runs in LoadDaysTask's background step. If month and today are stored, only feedings for new
     * reminder titles are added to today. If the month is stored but today is missing, reminders
     * lead to the gap being filled and today added, and no reminders lead to a toast. If the month
     * is missing, reminders lead to the month record, the days from its start and today being
     * created; with no reminders a toast is shown and nothing is written.
     */
    public final void setupCurrentMonth() {

        /**
         * DEBUG INFO
         */

        Logger.log("FeedingAmountsFragment ->", "days in current month: " + DateTime.now().dayOfMonth().getMaximumValue());
        monthId = AppUtils.monthYearKey(DateTime.now());
        Logger.log("FeedingAmountsFragment ->", "month id: " + monthId);
        dayId = AppUtils.dateTimeToLong(DateTime.now());
        Logger.log("FeedingAmountsFragment ->", "day id: " + dayId);
        Logger.log("FeedingAmountsFragment ->", "daysRepo count: " + DaysRepository.getDaysCount(activity));

        /**
         * DEBUG INFO END
         */

        /**
         * CHECK IF NEW MONTH
         */

        if (MonthsRepository.isMonthAdded(activity, monthId)) {
            //month is already added to repo
            //check if today is added, if some days are missing - add them
            Logger.log("FeedingAmountsFragment ->", "id: " + monthId + ", this month is already added, so check if current day is added and display all previous days (!!!)");

            // The reminders field is not read on this path; the stored-day branch of
            // addFeedingsToToday fetches its own copy.
            if (DaysRepository.isDayAdded(activity, dayId)) {
                //if todays id is added to repo
                //check all feedings and add probable new feedings
                addFeedingsToToday();

                Logger.log("FeedingAmountsFragment ->", "dayID: " + dayId + ", this day is added (check if probable new feedings are added), previous  are added, just fill all the views");
            } else {
                //if todays id is not added to repo
                //first check if there are reminders added
                //if not - show "add feedings" message
                Logger.log("FeedingAmountsFragment ->", "dayID: " + dayId + ", no, add this day and fill previous ones with feedings, later fill all views");
                reminders = RemindersSingleton.getInstance(activity).getFeedingReminders();

                if (!reminders.isEmpty()) {
                    //reminders are present, fill the gap and add today's feedings
                    Logger.log("FeedingAmountsFragment ->", "dayID: " + dayId + ", feedings are present, add them to db and add a day which represents those feedings");
                    // The gap walk stops before today, so today's record comes from
                    // addFeedingsToToday.
                    addDaysFromGap();
                    addFeedingsToToday();
                }
                else {
                    Logger.log("FeedingAmountsFragment ->", "dayID: " + dayId + ", show \"add feedings\" view for this date");
                    // The toast is posted to the UI thread because this method runs in
                    // doInBackground.
                    activity.runOnUiThread(() -> showAddFeedingsToastForDay());
                }
            }
        } else {
            //if it is a new month

            Logger.log("FeedingAmountsFragment ->", "monthID: " + monthId + " doesnt exist, if there are no feedingRemiders -  add nothing!");
            reminders = RemindersSingleton.getInstance(activity).getFeedingReminders();

            if (!reminders.isEmpty()) {
                Logger.log("FeedingAmountsFragment ->", "monthID: " + monthId + ", feedingsReminders are present, it's a new month, so add it to repo with todays day and previoud days");
                //create month, but only if there is any feedingsreminder already added!

                monthStart = new DateTime().withDayOfMonth(1);
                // Last day of the month: in mid-February, the first of March minus one day gives
                // the 28th or 29th.
                DateTime monthEnd = new DateTime().plusMonths(1).withDayOfMonth(1).minusDays(1);

                // The month spans monthStart to monthEnd, and both keep the current time of day.
                Month month = new Month(monthId, monthStart.toDate(), monthEnd.toDate());
                MonthsRepository.addMonth(activity, month);
                // Adds the days from the 1st up to yesterday; today is then added with its
                // feedings.
                addDaysUpToToday();
                addFeedingsToToday();
            } else {
                Logger.log("FeedingAmountsFragment ->", "monthID: " + monthId + " NOT ADDED, show \"add feedings\" view for this date");

                activity.runOnUiThread(() -> showAddFeedingsToastForMonth());
            }
        }
    }

    /**
     * Adds the days missing between the last stored day and yesterday, each with one feeding per
     * reminder. The walk runs only if today's day of month exceeds this month's stored day count
     * by more than 1. On the 26th with 3 stored days, 26 − 3 = 23, so it runs. On the 5th with 4
     * stored days the difference is 1 and nothing is added.
     */
    public final void addDaysFromGap() {
        Logger.log("FeedingAmountsFragment ->", "in addDaysFromGapBetweenTodayAndLastRecordInDataBase:");

        //if there is a "gap" between today and last day for current month - add current feedings up to the last missing day
        if (DateTime.now().getDayOfMonth() - DaysRepository.getDaysOfMonth(activity, monthId).size() > 1) {
            //there may be a gap, e.g. between 1st and 26th of the month
            //save current feedings to that gap

            Logger.log("FeedingAmountsFragment ->", "there's a gap between today and last day in db, day: "
                    + DateTime.now().getDayOfMonth()
                    + ", size:"
                    + DaysRepository.getDaysOfMonth(activity, monthId).size());
            //get last day in the database
            DateTime dateToCompare = new DateTime(DaysRepository.getAllDays(activity).get(DaysRepository.getAllDays(activity).size() - 1).getDate());
            // The start is the date of the last element returned by getAllDays. That day is
            // already stored, so the first pass only skips it; every day added gets the current
            // monthId.
            Logger.log("FeedingAmountsFragment ->", "dateToCompare: " + dateToCompare.toString(DateFormats.DAY_FORMAT));
            dateToCompare.withTimeAtStartOfDay();

            //add one day at a time while it is before today
            while (DateTime.now().withTimeAtStartOfDay().isAfter(dateToCompare)) {

                //if the day is not in the repo - add it together with feedings
                long idToCheck = AppUtils.dateTimeToLong(dateToCompare);

                Logger.log("FeedingAmountsFragment ->", "idToCheck: " + idToCheck);

                // Stored days are skipped, so a day never gets a second set of feedings here.
                if (!DaysRepository.isDayAdded(activity, idToCheck)) {
                    Logger.log("FeedingAmountsFragment ->", "id doesn\u0105t exist: " + idToCheck);

                    //add day
                    Day day = new Day(idToCheck, dateToCompare.toDate(), monthId, 0);

                    //create feedings from reminders
                    for (Reminder reminder : reminders) {
                        // Each feeding takes the reminder's title and time, a zero value and the
                        // filled day's key; the Day itself is written after its feedings.
                        SingeFeeding singeFeeding = new SingeFeeding(null, reminder.getTitle(), reminder.getDateTime().toDate(), 0, idToCheck);
                        FeedingsRepository.addFeeding(activity, singeFeeding);
                    }

                    Logger.log("FeedingAmountsFragment ->", "adding missing day: " + idToCheck);
                    DaysRepository.addDay(activity, day);
                }

                // Steps at start of day, so every id after the first pass comes from midnight; the
                // loop ends once this reaches today's start.
                dateToCompare = dateToCompare.withTimeAtStartOfDay()
                        .plusDays(1);
            }
        } else {
            //no gap between today and last added day
            //just check if today is added
            Logger.log("FeedingAmountsFragment ->", "no gap, just check if today is added");
        }
    }

    /**
     * Walks from monthStart up to but not including today, adding each missing day with one
     * feeding per reminder. monthStart must be set first, as setupCurrentMonth does just before
     * calling. On the 4th this visits the 1st, 2nd and 3rd.
     */
    public final void addDaysUpToToday() {
        DateTime day = monthStart;

        while(day.withTimeAtStartOfDay().isBefore(DateTime.now().withTimeAtStartOfDay())){
            // Ids are taken from start of day, while monthStart itself keeps the current time.
            long idToCheck = AppUtils.dateTimeToLong(day.withTimeAtStartOfDay());

            if (!DaysRepository.isDayAdded(activity, idToCheck)) {

                //add day
                Day newDay = new Day(idToCheck, day.withTimeAtStartOfDay().toDate(), monthId, 0);

                //add feedings from reminders
                for (Reminder reminder : reminders) {
                    SingeFeeding singeFeeding = new SingeFeeding(null, reminder.getTitle(), reminder.getDateTime().toDate(), 0, idToCheck);
                    FeedingsRepository.addFeeding(activity, singeFeeding);
                }

                Logger.log("FeedingAmountsFragment ->", "adding day: " + idToCheck);
                    DaysRepository.addDay(activity, newDay);

            }

            day = day.withTimeAtStartOfDay().plusDays(1);
        }
    }

    /**
     * If today has no Day, it writes one feeding per entry of the reminders field, then the Day.
     * Otherwise it rereads the reminders and adds a feeding only for a reminder whose trimmed
     * title matches none of today's feedings. Matching is by title alone.
     */
    public final void addFeedingsToToday(){
        if (!DaysRepository.isDayAdded(activity, dayId)) {
            //add feedings for today
            for (Reminder reminder : reminders) {
                SingeFeeding singeFeeding = new SingeFeeding(null, reminder.getTitle(), reminder.getDateTime().toDate(), 0, dayId);
                FeedingsRepository.addFeeding(activity, singeFeeding);
            }

            //add day for today
            Day day = new Day(dayId, DateTime.now().toDate(), monthId, 0);
            Logger.log("FeedingAmountsFragment ->", "added todays day");

            DaysRepository.addDay(activity, day);
        } else {
            //todays ID is added
            //check if saved feedings are the same as ones in reminder
            //if not - add feeding

            ArrayList<Reminder> remindersFromPreferences = RemindersSingleton.getInstance(activity).getFeedingReminders();

            for (Reminder reminder : remindersFromPreferences) {
                boolean isFeedingAdded = false;

                // Reread for every reminder, so a feeding added for one reminder counts for the
                // next; reminders titled "Bath" and "Bath " produce one feeding.
                List<SingeFeeding> singeFeedings = FeedingsRepository.getFeedingsOfDay(activity, dayId);
                for (SingeFeeding singeFeeding : singeFeedings) {
                    if (reminder.getTitle().trim().equals(singeFeeding.getTitle().trim())) {
                        isFeedingAdded = true;
                        break;
                    }
                }

                if (!isFeedingAdded) {
                    SingeFeeding singeFeeding = new SingeFeeding(null, reminder.getTitle(), reminder.getDateTime().toDate(), 0, dayId);
                    FeedingsRepository.addFeeding(activity, singeFeeding);
                    Logger.log("FeedingAmountsFragment ->", "adding feeding to todays day: " + reminder.getTitle());
                }
            }
        }
    }

    /**
     * The listener comes from the host activity or, failing that, the parent fragment; with
     * neither, attaching throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else if (getParentFragment() instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) getParentFragment();
        } else {
            throw new ClassCastException("parent should implement FragmentInteractinListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The resource must hold an integer string, or parseInt throws NumberFormatException.
        visibleThreshold = Integer.parseInt(getActivity().getResources().getString(R.string.visible_threshold));

        Logger.log("FeedingAmountsFragment ->", "visible_threshold: " + visibleThreshold);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_feeding_amounts, container, false);
        progressLayout = view.findViewById(R.id.ll_progress);

        //checkbox
        monitoringCheckBox = view.findViewById(R.id.cb_start_measuring_feeding);

        //recyclerview
        recyclerView = view.findViewById(R.id.recycler_view_feeding_days);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        days = new ArrayList<>();
        adapter = new FeedingDaysAdapter(getActivity().getApplicationContext(), days);
        recyclerView.setAdapter(adapter);

        isFeedingMonitoringOn = sharedPref.getBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", false);

        monitoringCheckBox.setOnClickListener(this::onMonitoringToggled);

        // The load starts before setChecked. setChecked does not call the click listener, so this
        // is the only load started here.
        if (isFeedingMonitoringOn) {
            days.clear();
            loadTask = new LoadDaysTask();
            loadTask.execute();
        }
        monitoringCheckBox.setChecked(isFeedingMonitoringOn);


        // Paging: the list counts as grown once its item count passes previousTotal. It then loads
        // more when the items beyond those on screen are within visibleThreshold of the last
        // visible position. With 8 items, 4 on screen, last visible at 5 and a threshold of 2, 8 −
        // 4 = 4 ≤ 7, so a page is requested.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = FeedingAmountsFragment.this.recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached

                    if (loadOffset != 0) {
                        // Arguments are evaluated left to right: with loadOffset at 4 this asks
                        // for 4 to 8 and leaves loadOffset at 8.
                        ArrayList<Day> daysToLoad =
                                DaysRepository.getDaysOfMonthInRange(getActivity(), monthId, loadOffset, loadOffset += 4);

                        if (!daysToLoad.isEmpty()) {
                            for (Day day : daysToLoad) {
                                // Days already shown are skipped, as judged by Day's equals.
                                if (!days.contains(day)) {
                                    days.add(day);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Back to waiting; if the page added nothing, the count never passes
                    // previousTotal and no further page is requested.
                    loading = true;

                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The shared checkbox is dropped with this view, unless a newer view has taken its place.
        if (monitoringCheckBox == getView().findViewById(R.id.cb_start_measuring_feeding)) {
            monitoringCheckBox = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // A load still running then posts nothing back to a screen that is gone.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        listener = null;
        super.onDetach();
    }

    /**
     * Null until some instance has created its view, and again after that view is destroyed.
     */
    public static CheckBox getMonitoringCheckBox() {
        return monitoringCheckBox;
    }

    /**
     * Shows the progress view, builds records off the main thread, then on the main thread fills
     * the first page and notifies the listener.
     */
    public class LoadDaysTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Repository reads and writes happen here, off the UI thread.
            setupCurrentMonth();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            days.clear();
            days.addAll(DaysRepository.getDaysOfMonthLimited(getActivity(), monthId, 4));
            // A full first page of 4 continues paging at index 4. A shorter one sets 1, so the
            // next page starts at index 1 and the contains check skips days already shown.
            loadOffset = days.size() != 4 ? 1 : 4;
            // The list starts again, so paging counts its items from none.
            previousTotal = 0;

            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
            // Reports completion to the host with the value 1.
            listener.onFragmentInteraction(1);
        }
    }

}
