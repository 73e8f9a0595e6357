/*
 * Shows one week of the current month's daily feeding amounts as a line graph, with previous/next
 * arrows, a refresh button and a checkbox that switches monitoring on or off. A redraw is
 * clearGraph followed by drawWholeGraph, which rebuilds the week maps from shownDayNumber, sizes
 * the axes, styles a new LineGraphView, adds the data series, sets the week caption and adds the
 * view to graphContainer. The arrow handlers only move shownDayNumber to another week before
 * redrawing. The monitoring flag is kept in default SharedPreferences and copied to
 * FeedingAmountsFragment's checkbox, and the graph is drawn only for a month MonthAvailability
 * accepts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;

import greendao.Database.Day;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.views.MyScrollView;

public class FeedingGraphFragment extends Fragment {

    /**
     * Holds the single graphView; drawWholeGraph adds a new view every time, so clearGraph must
     * empty this container first or graphs would stack up.
     */
    public LinearLayout graphContainer;

    public ImageButton refreshButton;

    public RelativeLayout topBar;
    /**
     * Its scroll state decides whether the refresh button fades out (scrolled down) or back in.
     */
    public MyScrollView scrollContainer;

    /**
     * Static, so all instances share it and it holds the checkbox from the most recently created
     * view. It is null until onCreateView runs and after that view is destroyed.
     */
    public static CheckBox measuringCheckBox;
    public TextView currentWeekText;

    /**
     * Copy of the stored preference, read in onCreateView (false when nothing is stored) and
     * written in onMeasuringToggled.
     */
    public boolean monitoringOn;
    public SharedPreferences prefs;

    public GraphViewSeries dataSeries;

    /**
     * Filled by buildDataSeries in the order the day query returns, then reversed before being
     * copied into dataPointsArray.
     */
    public ArrayList<GraphView.GraphViewData> dataPoints;
    public GraphView.GraphViewData[] dataPointsArray;
    public GraphViewSeries.GraphViewSeriesStyle dataLineStyle;
    public GraphViewSeries.GraphViewSeriesStyle transparentStyle;

    /**
     * Seven day-of-month labels, with "-" at positions past the month end; vertical labels run
     * from the top value down to 0.
     */
    public String[] horizontalLabels;
    public String[] verticalLabels;
    public ArrayList<String> horizontalLabelList;

    public Map<Integer, Double> dayByPosition;
    public Map<Integer, Double> positionByDay;

    /**
     * shownDayNumber is any day inside the chosen week; buildWeekMaps derives currentWeek (1-5)
     * from it, and configureAxes fills daysInMonth for the week-5 caption.
     */
    public int shownDayNumber, currentWeek, daysInMonth;
    /**
     * AppUtils.leadingDigits of this key gives the month and AppUtils.dropLeadingDigits the year
     * wherever it is split.
     */
    public long monthId;
    /**
     * Kept as a field so the same listener object can later be handed to
     * removeOnScrollChangedListener.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScrollChanged;

    public static CheckBox getMeasuringCheckBox(){
        return measuringCheckBox;
    }

    /**
     * Redraws only while monitoring is on, clearing first so the rebuilt graph replaces the old
     * one.
     */
    private void onRefreshClick(View v){

        if(monitoringOn) {
            clearGraph();
            drawWholeGraph();
            graphContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visibility checks mean a fade starts only when the button is not already GONE (scrolled
     * down) or VISIBLE (otherwise).
     */
    private void onScrollChanged(){
        if (scrollContainer.isScrolledDown()) {
            if (refreshButton.getVisibility() != View.GONE){
                AppUtils.fadeOut(refreshButton);
            }
        }
        else if (refreshButton.getVisibility() != View.VISIBLE) {
            AppUtils.fadeIn(refreshButton);
        }
    }

    private void onPrevWeekClicked(View v) {
        Logger.log("FeedingGraphFragment ->", "prev clicked, currentWeek: " + currentWeek);

        // Jump to the first day of the previous week, and drawWholeGraph then recomputes
        // currentWeek from shownDayNumber. E.g. week 3 sets day 8, which is week 2. Week 1 stays
        // on day 1.
        switch (currentWeek) {

            case 1:
                shownDayNumber = 1;
                Toast.makeText(getActivity(), R.string.toast_first_week_reached, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                shownDayNumber = 1;
                break;
            case 3:
                shownDayNumber = 8;
                break;
            case 4:
                shownDayNumber = 15;
                break;
            case 5:
                shownDayNumber = 22;
                break;
            default:
                break;
        }

        Logger.log("FeedingGraphFragment ->", "prev clicked, shownDayNumber: " + shownDayNumber);
        clearGraph();
        drawWholeGraph();
    }

    /**
     * Moves to the first day of the following week, so week 2 sets day 15, which buildWeekMaps
     * turns into week 3; week 5 stays on day 29 and shows a toast.
     */
    private void onNextWeekClicked(View v) {
        Logger.log("FeedingGraphFragment ->", "prev clicked, currentWeek: " + currentWeek);

        switch (currentWeek) {
            case 1:
                shownDayNumber = 8;
                break;
            case 2:
                shownDayNumber = 15;
                break;
            case 3:
                shownDayNumber = 22;
                break;
            case 4:
                shownDayNumber = 29;
                break;
            case 5:
                shownDayNumber = 29;
                Toast.makeText(getActivity(), R.string.toast_last_week_reached, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        Logger.log("FeedingGraphFragment ->", "prev clicked, shownDayNumber: " + shownDayNumber);
        clearGraph();
        drawWholeGraph();
    }

    public FirebaseAnalytics analytics;

    /**
     * Reads the new state straight from the checkbox, logs CLICK_27 for on and CLICK_28 for off,
     * stores it and shows or hides the graph area.
     */
    private void onMeasuringToggled(View v) {

        monitoringOn = measuringCheckBox.isChecked();
        AnalyticsHelper.logEvent(
                analytics,
                monitoringOn
                        ? TrackingEvent.CLICK_27
                        : TrackingEvent.CLICK_28
        );

        // Must use the same key onCreateView reads, or the choice would not survive recreating the
        // view.
        prefs.edit().putBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", monitoringOn).apply();

        topBar.setVisibility(monitoringOn ? View.VISIBLE : View.GONE);
        graphContainer.setVisibility(monitoringOn ? View.VISIBLE : View.GONE);

        // The other fragment's checkbox is static and may be null when that view does not exist;
        // it is changed only when it disagrees, so matching states are left alone.
        if (FeedingAmountsFragment.getMonitoringCheckBox() != null) {
            if (FeedingAmountsFragment.getMonitoringCheckBox().isChecked() != monitoringOn) {
                FeedingAmountsFragment.getMonitoringCheckBox().setChecked(monitoringOn);
            }
        }


        // Turning monitoring on draws the graph again only for an available month; otherwise the
        // graph area stays hidden and the host is told.
        if (monitoringOn) {

            if ( MonthAvailability.isAvailable(getActivity(), monthId) ) {

                if (topBar != null)
                    topBar.setVisibility(View.VISIBLE);

                if (graphContainer != null)
                    graphContainer.setVisibility(View.VISIBLE);

                clearGraph();
                drawWholeGraph();

            } else {
                if (topBar != null)
                    topBar.setVisibility(View.GONE);

                if (graphContainer != null) {
                    graphContainer.setVisibility(View.GONE);
                }

                // Reports action 1 to the host that onAttach found.
                listener.onFragmentAction(1);

            }
        }
    }

    /**
     * Drops every piece of the previous graph and removes its view, so the following
     * drawWholeGraph starts from nothing.
     */
    public final void clearGraph(){
        dataLineStyle = null;
        transparentStyle = null;
        dataSeries = null;
        dataPoints = null;
        dataPointsArray = null;
        horizontalLabelList = null;
        horizontalLabels = null;
        verticalLabels = null;

        graphContainer.removeAllViews();
        graphView = null;
    }

    public GraphView graphView;

    /**
     * The parameter sets the month length, while the maximum amount is looked up with the monthId
     * field; drawWholeGraph passes the field, so both agree.
     */
    public final void configureAxes(long monthId){

        // get days in month and set max days:
        int month = AppUtils.leadingDigits(monthId);
        int year = AppUtils.dropLeadingDigits(monthId);
        DateTime monthDate = new DateTime()
                .withMonthOfYear(month)
                .withYear(year);

        // Stored for updateWeekLabel, which ends the week-5 range at this day.
        daysInMonth = monthDate.dayOfMonth().getMaximumValue();

        // build horizontal labels:
        horizontalLabelList = new ArrayList<>();

        // Values come from dayByPosition as doubles, so intValue turns 15.0 into "15"; a padded 0
        // becomes "-", giving "29","30","-","-","-","-","-" for week 5 of a 30-day month.
        for (int i = 0; i < 7; i++) {
            String dayNo = String.valueOf(dayByPosition.get(i + 1).intValue());
            if ( dayNo.equals("0") )
                dayNo = "-";
            horizontalLabelList.add(dayNo);
        }

        horizontalLabels = new String[horizontalLabelList.size()];
        horizontalLabels = horizontalLabelList.toArray(horizontalLabels);

        // setup vertical labels ( amounts ):
        int max = FeedingDataHelper.getMaxAmount(getActivity(), this.monthId, shownDayNumber );

        if ( max > 2000 )
            max = 2000;

        if ( max < 20 )
            max = 100;

        // Step grows with the range so the label count stays bounded: 100 gives 5, 500 gives 10,
        // 1000 gives 20, above that 50.
        int step;

        if ( max <= 100 )
            step = 5;
        else if ( max <= 500 )
            step = 10;
        else if ( max <= 1000 )
            step = 20;
        else
            step = 50;

        // Rounds the top up to a multiple of the step, e.g. 343 takes step 10 and becomes 350, and
        // 37 takes step 5 and becomes 40.
        while ( max % step != 0 ) {
            max += 1;
        }

        graphView = new LineGraphView(getActivity(), "");
        graphView.setManualYAxisBounds(max, 0);

        // One label per step plus one for 0, e.g. 350 with step 10 gives 36 labels.
        graphView.getGraphViewStyle().setNumVerticalLabels((max / step) + 1);

        int[] temp = new int[(max / step) + 1];
        temp[0] = 0;

        for ( int i = 1 ; i < temp.length; i++ )
            temp[i] = temp[i - 1] + step;

        // Arrays.toString gives e.g. "[0, 10, 20]"; removing the brackets and splitting on commas
        // yields "0", " 10", " 20", keeping the leading spaces.
        verticalLabels = Arrays.toString(temp).replaceAll("[\\[\\]]", "").split(",");
        // Arrays.asList is backed by the array, so reversing the list reverses verticalLabels
        // itself, putting the highest amount first.
        Collections.reverse(Arrays.asList(verticalLabels));
    }

    public final int resolveColor(int resource) {
        return getResources().getColor(resource);
    }

    /**
     * Builds e.g. "8.M - 14.M.Y" where M is AppUtils.leadingDigits(monthId) and Y is
     * AppUtils.dropLeadingDigits(monthId).
     */
    public final String formatWeekRange(int dayStart, int dayEnd) {
        return  dayStart + "." + AppUtils.leadingDigits(monthId) + " - "
                + dayEnd + "." + AppUtils.leadingDigits(monthId) + "." + AppUtils.dropLeadingDigits(monthId);
    }

    /**
     * Week 5 ends at daysInMonth, so configureAxes must run first; a currentWeek outside 1 to 5
     * leaves the caption empty.
     */
    public final void updateWeekLabel(){
        String text = "";

        switch (currentWeek) {
            case 1:
                text = formatWeekRange(1, 7);
                break;
            case 2:
                text = formatWeekRange(8, 14);
                break;
            case 3:
                text = formatWeekRange(15, 21);
                break;
            case 4:
                text = formatWeekRange(22, 28);
                break;
            case 5:
                text = formatWeekRange(29, daysInMonth);
                break;
        }

        currentWeekText.setText(text);
    }

    /**
     * Needs graphView from configureAxes and both styles from styleGraph; each y value comes from
     * a separate FeedingDataHelper.getDayAmount call per day.
     */
    public final void buildDataSeries () {
        dataPoints = new ArrayList<>();

        List<Day> days = FeedingDataHelper.getDaysForWeek(getActivity(), monthId, shownDayNumber );

        // Each point has x = its position 1..7 taken from positionByDay and y = that day's amount.
        // Every day returned must therefore be a key in positionByDay.
        for (int i = 0; i < days.size(); i++) {
            Day day = days.get(i);

            DateTime dayDate = new DateTime(day.getDate());
            int dayNumber = dayDate.getDayOfMonth();
            Logger.log("FeedingGraphFragment ->", "dayXValue: " + dayNumber);
            GraphView.GraphViewData dataPoint = new GraphView.GraphViewData(positionByDay.get(dayNumber), FeedingDataHelper.getDayAmount(getActivity(), day.getId()));
            dataPoints.add(dataPoint);
        }

        dataPointsArray = new GraphView.GraphViewData[dataPoints.size()];
        // Reversed before the copy, so the array holds the points in the opposite order to the
        // query result.
        Collections.reverse(dataPoints);
        dataPoints.toArray(dataPointsArray);

        ArrayList<GraphView.GraphViewData> transparentPoints = new ArrayList<>();

        // Seven zero-height points at x 1 to 7, drawn transparent with width 0, so a series spans
        // all seven positions however many days have data.
        for (int i = 0; i < 7; i++) {
            transparentPoints.add(new GraphView.GraphViewData(i + 1, 0));
        }

        GraphView.GraphViewData[] transparentPointsArray = new GraphView.GraphViewData[transparentPoints.size()];
        transparentPoints.toArray(transparentPointsArray);

        dataSeries = new GraphViewSeries("", dataLineStyle, dataPointsArray);
        GraphViewSeries transparentSeries = new GraphViewSeries("", transparentStyle, transparentPointsArray);

        graphView.addSeries(dataSeries);
        graphView.addSeries(transparentSeries);
    }

    /**
     * Creates the two series styles buildDataSeries uses, so it must run before it; line width and
     * point radius are string resources parsed as integers, and parsing fails with
     * NumberFormatException for anything else.
     */
    public final void styleGraph(){

        dataLineStyle = new GraphViewSeries.GraphViewSeriesStyle(getResources().getColor(R.color.colorPrimary), Integer.parseInt(getResources().getString(R.string.graph_line_size)));
        transparentStyle = new GraphViewSeries.GraphViewSeriesStyle(getResources().getColor(android.R.color.transparent), 0);

        ((LineGraphView) graphView).setDrawBackground(false);
        ((LineGraphView) graphView).setDataPointsRadius(Integer.parseInt(getResources().getString(R.string.data_points_radious)));
        ((LineGraphView) graphView).setDrawDataPoints(true);
        graphView.setGraphViewStyle(new GraphViewStyle(resolveColor(R.color.grey_dark), resolveColor(R.color.grey_dark), resolveColor(R.color.grey_light)));

        // Insert labels
        graphView.setHorizontalLabels(horizontalLabels);
        graphView.setVerticalLabels(verticalLabels);

        graphView.getGraphViewStyle().setTextSize(getResources().getDimension(R.dimen.text_size_graph));
        graphView.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.BOTH);
        graphView.setShowLegend(false);
    }

    /**
     * Adds a new view to graphContainer each call; onCreateView calls it on a fresh, empty
     * container, and every other caller runs clearGraph first.
     */
    public final void drawWholeGraph () {

        Logger.log("FeedingGraphFragment ->", "initWholeGraph: shownDayNumber: " + shownDayNumber );

        // Order matters. The week maps feed the horizontal labels, configureAxes creates graphView
        // and the labels, styleGraph builds the series styles, and updateWeekLabel needs
        // currentWeek and daysInMonth. The week-5 padding takes the month length from monthId.
        buildWeekMaps(shownDayNumber);
        configureAxes(monthId);
        styleGraph();
        buildDataSeries();
        updateWeekLabel();
        graphContainer.addView(graphView);
    }

    // dayByPosition: label position (1-7) -> day of month; positionByDay: day of month -> label position
    public final void buildWeekMaps(final int dayNumber) {
        // Any dayNumber outside 1..28, including 0, selects week 5, and currentWeek is set as a
        // side effect. E.g. 17 gives dayByPosition {1:15 … 7:21}, positionByDay {15:1 … 21:7} and week
        // 3.
        dayByPosition = new LinkedHashMap<Integer, Double>() {
            {
                if (dayNumber >= 1 && dayNumber <= 7)
                // if first week:
                {
                    for (int i = 1; i <= 7; i++) {
                        put(i, (double) i);
                    }
                    setCurrentWeek(1);
                }
                else if (dayNumber >= 8 && dayNumber <= 14)
                {
                    for (int i = 8; i <= 14; i++) {
                        put(i - 7, (double) i );
                    }
                    setCurrentWeek(2);
                }
                else if (dayNumber >= 15 && dayNumber <= 21)
                {
                    for (int i = 15; i <= 21; i++) {
                        put(i - 14, (double) i);
                    }
                    setCurrentWeek(3);
                }
                else if (dayNumber >= 22 && dayNumber <= 28)
                {
                    for (int i = 22; i <= 28; i++) {
                        put(i - 21, (double) i );
                    }
                    setCurrentWeek(4);
                }

                else
                {
                    for (int i = 29; i <= 35; i++) {
                        // buildWeekMaps runs before configureAxes sets daysInMonth, so the month
                        // length is computed here; in a 30-day month positions 1 and 2 get days 29
                        // and 30 and positions 3 to 7 get 0.
                        if (i <= getDaysInMonth())
                            put(i - 28, (double) i );
                        else
                            put(i - 28, Double.valueOf(0));
                    }
                    setCurrentWeek(5);
                }
            }
        };

        positionByDay = new LinkedHashMap<Integer, Double>() {
            {
                if (dayNumber >= 1 && dayNumber <= 7)
                {
                    for (int i = 1; i <= 7; i++)
                    {
                        put(i, (double) i);
                    }
                }
                else if (dayNumber >= 8 && dayNumber <= 14)
                {
                    for (int i = 8; i <= 14; i++)
                    {
                        put(i, (double) i - 7 );
                    }
                }
                else if (dayNumber >= 15 && dayNumber <= 21)
                {
                    for (int i = 15; i <= 21; i++)
                    {
                        put(i, (double) i - 14);
                    }
                }
                else if (dayNumber >= 22 && dayNumber <= 28)
                {
                    for (int i = 22; i <= 28; i++)
                    {
                        put(i, (double) i - 21 );
                    }
                }

                else
                {
                    for (int i = 29; i <= 35; i++)
                    {
                        // Days past the month end map to position 0, e.g. a 30-day month gives
                        // 29:1, 30:2 and 31 to 35 all 0.
                        if ( i <= getDaysInMonth() )
                            put(i, (double) i - 28 );
                        else
                            put(i, Double.valueOf(0) );
                    }
                }
            }
        };
    }

    private void setCurrentWeek(final int weekNumber){
        currentWeek = weekNumber;
    }

    /**
     * Computes the month length from monthId the same way configureAxes does, so it can be used
     * before daysInMonth is set.
     */
    private int getDaysInMonth(){
        return new DateTime().withMonthOfYear(AppUtils.leadingDigits(monthId))
                .withYear(AppUtils.dropLeadingDigits(monthId)).dayOfMonth().getMaximumValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is tried first, then the parent fragment; if neither implements the
        // interface, attaching fails at once with ClassCastException.
        if (context instanceof FragmentInteractionListener)
            listener = (FragmentInteractionListener) context;
        else if (getParentFragment() instanceof FragmentInteractionListener)
            listener = (FragmentInteractionListener) getParentFragment();
        else
            throw new ClassCastException("parent should implement FragmentInteractinListener");
    }

    public FragmentInteractionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application context's default preferences, the same store
        // FeedingAmountsFragment's setting is kept in by its own code.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_feeding_graph, container, false);

        graphContainer = root.findViewById(R.id.ll_graph);

        measuringCheckBox = root.findViewById(R.id.cb_start_measuring_feeding);
        currentWeekText = root.findViewById(R.id.tv_current_week);
        ImageView nextWeekButton = root.findViewById(R.id.iv_next_week);
        ImageView prevWeekButton = root.findViewById(R.id.iv_prev_week);
        refreshButton = root.findViewById(R.id.iv_refresh);
        topBar = root.findViewById(R.id.rl_top_with_month_name);
        scrollContainer = root.findViewById(R.id.sv_container);

        // Defaults to false, so the graph stays hidden until the user turns monitoring on.
        monitoringOn = prefs.getBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", false);
        refreshButton.setOnClickListener(this::onRefreshClick);

        scrollContainer.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        prevWeekButton.setOnClickListener(this::onPrevWeekClicked);
        nextWeekButton.setOnClickListener(this::onNextWeekClicked);

        // The fragment always shows the month of the current date.
        monthId = AppUtils.monthYearKey(DateTime.now());
        Logger.log("FeedingGraphFragment ->", "month id: " + monthId);
        // The week shown starts at today's, also when monitoring is turned on later.
        shownDayNumber = DateTime.now().getDayOfMonth();

        // The graph is drawn only when the month is available and monitoring is on; in every other
        // case the top bar and graph stay GONE.
        if ( MonthAvailability.isAvailable(getActivity(), monthId) ) {

            if (monitoringOn) {
                if (topBar != null)
                    topBar.setVisibility(View.VISIBLE);

                if (graphContainer != null)
                    graphContainer.setVisibility(View.VISIBLE);

                drawWholeGraph();

            } else {
                topBar.setVisibility(View.GONE);
                graphContainer.setVisibility(View.GONE);
            }
        } else {
            topBar.setVisibility(View.GONE);
            graphContainer.setVisibility(View.GONE);
        }

        // The listener reacts to clicks, so the setChecked that follows only shows the stored
        // state without running onMeasuringToggled.
        measuringCheckBox.setOnClickListener(this::onMeasuringToggled);
        measuringCheckBox.setChecked(monitoringOn);

        return root;
    }

    @Override
    public void onDestroyView() {
        // The scroll listener sits on the window's observer, and the shared checkbox is dropped
        // with this view unless a newer view has taken its place.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (measuringCheckBox == getView().findViewById(R.id.cb_start_measuring_feeding)) {
            measuringCheckBox = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so no reference to the host outlives the attachment; onAttach sets it again next
        // time.
        listener = null;
        super.onDetach();
    }
}
