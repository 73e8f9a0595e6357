/*
 * Draws a weight-for-age centile chart for one gender. It shows percentile curves for 3, 10, 25,
 * 50, 75 and 95, the child's own stored weights, a color legend and an info dialog. onCreateView
 * reads the gender argument and the current month, inserts the reference values for that gender,
 * starts LoadChartTask and builds the legend at once. The task picks months 0..12, or months
 * 12..36 when the current month is 13..36, and builds the GraphView with its labels, style,
 * percentile series and the child's series in that order. The finished view is added to the screen
 * in onPostExecute, and every weight is shifted down by the lowest axis label so it fits the
 * manual Y bounds.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;

import greendao.Database.MyWeightValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * Fields are filled in onCreate, onCreateView and the chart task, and most of them hold usable
 * values only after onCreateView has run.
 */
public class CentileChartsWeightFragment extends Fragment {

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public GraphView graphView;
    public LinearLayout graphContainer;
    public View rootView;
    /**
     * Gender code from the fragment arguments, compared with DateFormats.GENDER_BOY; any other
     * value loads the girls' reference values.
     */
    public int gender;
    public LinearLayout legendContainer;
    public ImageView infoButton;
    public ArrayList<String> horizontalLabelList;
    public String[] horizontalLabels;
    public String[] verticalLabels;
    /**
     * Month read from the default shared preferences, 0 when unset; only values 13..36 switch the
     * chart to the long range.
     */
    public int currentMonth;
    /**
     * Built only for the long range; its keys are Long, so a lookup must pass a Long, since an
     * Integer key never matches.
     */
    public Map<Long, Integer> monthIndexMap;
    public FirebaseAnalytics analytics;
    /**
     * Maps percentile to color resource id in insertion order, 95 down to 3; this order drives
     * both the plotted series and the legend rows.
     */
    public Map<Integer, Integer> percentileColors;
    // true while the chart covers months 0..12, false for months 12..36
    public boolean shortRange = true;
    /**
     * Grey line style for percentiles that are neither the outer pair nor the median; it is set in
     * configureGraph, so that must run before addPercentileSeries.
     */
    public GraphViewSeries.GraphViewSeriesStyle defaultLinePaint;
    /** Kept from onCreate, so chart steps that run after the screen is left still have it. */
    public FragmentActivity activity;
    /**
     * Loads and plots the chart off the main thread and attaches the finished view on the main
     * thread.
     */
    public class LoadChartTask extends AsyncTask<Void, Void, Void> {
        /**
         * The steps depend on each other: buildAxisLabels creates graphView, and configureGraph
         * needs its labels and sets defaultLinePaint. The plot steps need both of these, plus
         * monthIndexMap in the long range. For example currentMonth 20 gives the 12..36 chart,
         * while 0, 12 or 40 keep the 0..12 chart.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (currentMonth > 12 && currentMonth <= 36) {
                shortRange = false;
                createMonthIndexMap();
            }
            buildAxisLabels(shortRange);
            configureGraph();
            plotPercentiles(shortRange);
            plotMyWeights();
            return null;
        }

        /**
         * Runs on the main thread, which is where the built view can be attached to the container.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            graphContainer.addView(graphView);
        }
    }

    /**
     * Also creates graphView, so it must be the first chart step. The short range gets 13
     * horizontal labels 0..12 and 21 vertical labels from 2000 to 12000 every 500 (2000 + 20 ×
     * 500). The long range gets 13 labels 12, 14, ..., 36 and 23 vertical labels from 7000 to
     * 18000 (7000 + 22 × 500).
     */
    public final void buildAxisLabels(boolean shortRange) {
        int[] axisElements;
        horizontalLabelList = new ArrayList<>();
        if (shortRange) {
            for (int i = 0; i < 13; i++) {
                horizontalLabelList.add(String.valueOf(i));
            }
        } else {
            for (int i = 12; i < 37; i += 2) {
                horizontalLabelList.add(String.valueOf(i));
            }
        }
        horizontalLabels = new String[horizontalLabelList.size()];
        horizontalLabels = horizontalLabelList.toArray(horizontalLabels);
        if (shortRange) {
            graphView = new LineGraphView(activity, "");
            // The Y bounds run from 0 to 10000 because every plotted weight has 2000 subtracted,
            // so 0 lines up with the 2000 label and 10000 with 12000.
            graphView.setManualYAxisBounds(10000, 0);
            graphView.getGraphViewStyle().setNumVerticalLabels(21);

            axisElements = new int[21];
            axisElements[0] = 2000;
            for (int i = 1; i < axisElements.length; i++) {
                axisElements[i] = axisElements[i - 1] + 500;
            }
        } else {
            graphView = new LineGraphView(activity, "");
            // Same idea with an offset of 7000: the range 0..11000 covers the labels 7000..18000.
            graphView.setManualYAxisBounds(11000, 0);
            graphView.getGraphViewStyle().setNumVerticalLabels(23);

            axisElements = new int[23];
            axisElements[0] = 7000;
            for (int i = 1; i < axisElements.length; i++) {
                axisElements[i] = axisElements[i - 1] + 500;
            }
        }
        // Arrays.toString gives "[2000, 2500, ...]"; removing the brackets and splitting on commas
        // yields "2000", " 2500", and so on, so every label after the first keeps a leading space.
        verticalLabels = Arrays.toString(axisElements).replaceAll("[\\[\\]]", "").split(",");
        // Arrays.asList is backed by the array, so this reverses verticalLabels itself and puts
        // the largest value first.
        Collections.reverse(Arrays.asList(verticalLabels));
    }

    /**
     * Uses the activity kept in onCreate rather than the fragment's own resources, so it also
     * works from the chart task.
     */
    public final int resolveColor(int colorId) {
        return activity.getResources().getColor(colorId);
    }

    // maps the months 12..36 (every second month) to their horizontal position
    public final void createMonthIndexMap() {
        // Gives 12→0, 14→1, ..., 36→12, thirteen entries matching the long-range horizontal
        // labels; odd months such as 13 have no key.
        monthIndexMap = new LinkedHashMap<Long, Integer>() {{
            int ind = 0;
            for (long i = 12; i <= 36; i += 2) {
                put(i, ind);
                ind++;
            }
        }};
    }

    /**
     * Needs graphView and both label arrays from buildAxisLabels. Line widths and the point radius
     * are read from string resources through parseInt, so those strings must hold whole numbers or
     * a NumberFormatException is thrown.
     */
    public final void configureGraph() {
        defaultLinePaint = new GraphViewSeries.GraphViewSeriesStyle(activity.getResources().getColor(R.color.grey),
                Integer.parseInt(activity.getResources().getString(R.string.graph_line_size)));
        ((LineGraphView) graphView).setDrawBackground(false);
        ((LineGraphView) graphView).setDataPointsRadius(Integer.parseInt(activity.getResources().getString(R.string.data_points_radious)));
        ((LineGraphView) graphView).setDrawDataPoints(true);

        graphView.setGraphViewStyle(new GraphViewStyle(resolveColor(R.color.grey_dark),
                resolveColor(R.color.grey_dark),
                resolveColor(R.color.grey_light)));
        graphView.setHorizontalLabels(horizontalLabels);
        graphView.setVerticalLabels(verticalLabels);
        graphView.getGraphViewStyle().setTextSize(activity.getResources().getDimension(R.dimen.text_size_graph));
        graphView.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.BOTH);
        graphView.setShowLegend(false);
    }

    /**
     * Adds one legend row per entry of percentileColors, in its order, then a last row in
     * colorPrimary for the child's own values, the color plotMyWeights uses. It is called right
     * after the task starts, so the legend can appear before the chart.
     */
    public final void buildLegend(LayoutInflater inflater, ViewGroup container) {
        for (Map.Entry<Integer, Integer> entry : percentileColors.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            View view = inflater.inflate(R.layout.view_single_graph_legend_item, container, false);
            ImageView colorView = view.findViewById(R.id.iv_legend_color);
            TextView nameView = view.findViewById(R.id.tv_legend_name);
            colorView.setBackgroundColor(getResources().getColor(value));
            nameView.setText(getString(R.string.percentile) + key);
            legendContainer.addView(view);
        }
        View view = inflater.inflate(R.layout.view_single_graph_legend_item, container, false);
        ImageView colorView = view.findViewById(R.id.iv_legend_color);
        TextView nameView = view.findViewById(R.id.tv_legend_name);
        colorView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));   //my hardcoded color
        nameView.setText(getString(R.string.my_percentile_valus));
        legendContainer.addView(view);
    }

    /**
     * Each stored record's id is its month. In the short range ids 0..12 are plotted at x = id; in
     * the long range ids from 12 up go through monthIndexMap. A null weight is plotted as 0, the
     * bottom of the axis. Example: id 6 with 7500 gives (6, 5500) on the short chart, and id 20
     * with 11000 gives (4, 4000) on the long chart.
     */
    public final void plotMyWeights() {
        // This first read is used only to log the stored ids; the plotted points come from the
        // second read below.
        List<MyWeightValues> tmpAll = WeightDao.getAllWeights(activity);
        for (MyWeightValues w : tmpAll) {
            Logger.log("CentileChartsWeightFragment ->", "id in db: " + w.getId());

        }
        List<MyWeightValues> list = new ArrayList<>();
        ArrayList<GraphView.GraphViewData> dataPoints = new ArrayList<>();

        List<MyWeightValues> tmp = WeightDao.getAllWeights(activity);
        // A null or empty result leaves the list empty, which gives a series with no points.
        if (tmp != null && !tmp.isEmpty()) {
            list.addAll(tmp);
        }

        for (MyWeightValues p : list) {
            if (shortRange) {
                if (p.getId() < 13) {
                    dataPoints.add(p.getWeightValue() == null ?
                            new GraphView.GraphViewData(p.getId(), 0) :
                            new GraphView.GraphViewData(p.getId(), p.getWeightValue().intValue() - 2000));
                }
            } else {
                // For an odd id the map lookup returns null, and unboxing it for the point's x
                // throws NullPointerException, which sends the record to the catch block. Example:
                // id 13 finds no key, so the catch uses month 12, index 0.
                try {
                    if (p.getId() > 11) {
                        dataPoints.add(p.getWeightValue() == null ?
                                new GraphView.GraphViewData(monthIndexMap.get(p.getId()), 0) :
                                new GraphView.GraphViewData(monthIndexMap.get(p.getId()), p.getWeightValue().intValue() - 7000));
                    }
                } catch (NullPointerException ex) {
                    // odd months have no own position, so they use the previous month's one
                    dataPoints.add(p.getWeightValue() == null ?
                            new GraphView.GraphViewData(monthIndexMap.get(p.getId() - 1),0) :
                            new GraphView.GraphViewData(monthIndexMap.get(p.getId() - 1), p.getWeightValue().intValue() - 7000));

                }
            }
        }
        // Puts the points in ascending x whatever order the repository returned them in; an odd
        // month shares its x with the month before it.
        sortPoints(dataPoints);
        GraphView.GraphViewData[] points = dataPoints.toArray(new GraphView.GraphViewData[dataPoints.size()]);

        GraphViewSeries.GraphViewSeriesStyle paint = new GraphViewSeries.GraphViewSeriesStyle(activity.getResources().getColor(R.color.colorPrimary),
                Integer.parseInt(activity.getResources().getString(R.string.graph_my_line_size)));

        // The series name is never drawn on screen, because configureGraph turns the graph's
        // legend off.
        GraphViewSeries myWeightSeries = new GraphViewSeries(activity.getString(R.string.my_height), paint, points);
        graphView.addSeries(myWeightSeries);
    }

    /**
     * Reads the month→weight values for this gender and percentile, keeps months 0..12 or months
     * from 12 up, and shifts them by the same offset as the axis. It then styles the line by
     * percentile. An empty map still adds a series, one with no points.
     */
    public final void addPercentileSeries(boolean shortRange, int percentile) {
        ArrayList<GraphView.GraphViewData> data = new ArrayList<>();
        HashMap<Integer, Integer> rawData = StatedWeightRepository.getPercentileMap(activity, gender, percentile);

        if (!rawData.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : rawData.entrySet()) {
                if (shortRange) {
                    if (entry.getKey() < 13) {
                        data.add(new GraphView.GraphViewData(entry.getKey(), entry.getValue() - 2000));
                    }
                } else {
                    if (entry.getKey() > 11) {
                        // The Integer month is cast to long so the boxed key is a Long; an Integer
                        // key would never equal the map's Long keys.
                        data.add(new GraphView.GraphViewData(monthIndexMap.get((long) entry.getKey()), entry.getValue() - 7000));
                    }
                }

            }
        }
        sortPoints(data);
        GraphView.GraphViewData[] dataArray = new GraphView.GraphViewData[data.size()];
        data.toArray(dataArray);
        GraphViewSeries graphViewSeries;
        // Percentiles 3 and 95 mark the outer band in dark grey at the wider own-values width, 50
        // is green at the normal width, and every other percentile uses defaultLinePaint.
        if (percentile == 3 || percentile == 95) {
            GraphViewSeries.GraphViewSeriesStyle boundaryLinePaint = new GraphViewSeries.GraphViewSeriesStyle(activity.getResources().getColor(R.color.grey_dark),
                    Integer.parseInt(activity.getResources().getString(R.string.
                            graph_my_line_size)));
            graphViewSeries = new GraphViewSeries(activity.getString(R.string.percentile) + percentile,
                    boundaryLinePaint, dataArray);
        } else {
            if (percentile == 50) {
                GraphViewSeries.GraphViewSeriesStyle medianLinePaint = new GraphViewSeries.GraphViewSeriesStyle(activity.getResources().getColor(R.color.green),
                        Integer.parseInt(activity.getResources().getString(R.string.
                                graph_line_size)));
                graphViewSeries = new GraphViewSeries(activity.getString(R.string.percentile) + percentile,
                        medianLinePaint, dataArray);
            } else {
                graphViewSeries = new GraphViewSeries(activity.getString(R.string.percentile) + percentile,
                        defaultLinePaint, dataArray);
            }

        }
        graphView.addSeries(graphViewSeries);

    }

    /**
     * Adds one series per key of percentileColors, so the plotted percentiles are exactly the ones
     * in the legend.
     */
    public final void plotPercentiles(boolean shortRange) {
        for (Map.Entry<Integer, Integer> entry : percentileColors.entrySet()) {
            addPercentileSeries(shortRange, entry.getKey());
        }
    }

    /**
     * Sorts in place in ascending order of getX().
     */
    public final void sortPoints(ArrayList<GraphView.GraphViewData> pointList) {
        Collections.sort(pointList, new Comparator<GraphView.GraphViewData>() {
            @Override
            public int compare(GraphView.GraphViewData lhs, GraphView.GraphViewData rhs) {
                // The x difference is cast to int. The x values built in this class are whole
                // numbers, so x 3 against x 7 returns -4 and the sort is exact.
                return (int) (lhs.getX() - rhs.getX());
            }
        });
    }

    /**
     * putInt unboxes gender, so a null argument throws; the key is the one onCreateView reads
     * back.
     */
    public static CentileChartsWeightFragment newInstance(Integer gender) {
        CentileChartsWeightFragment fragment = new CentileChartsWeightFragment();
        Bundle args = new Bundle();
        args.putInt("pl.zenteno.android.mybaby.gender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("CentileChartsWeightFragment ->", "onActivityResult");

    }

    /**
     * Keeps the host activity for the chart task and gets the analytics instance that the info
     * dialog logs to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        activity = getActivity();
    }

    /**
     * Everything the chart task reads is set before execute: gender, currentMonth,
     * percentileColors and graphContainer. The reference values are inserted first, on the main
     * thread, so they are in place when the task queries them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_centile_charts_weight, container, false);
        graphContainer = rootView.findViewById(R.id.ll_graph_height);
        legendContainer = rootView.findViewById(R.id.ll_legend_root);
        infoButton = rootView.findViewById(R.id.iv_info);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        preferencesEditor = preferences.edit();
        gender = getArguments().getInt("pl.zenteno.android.mybaby.gender");
        currentMonth = preferences.getInt("pl.zenteno.android.mybaby.current_month", 0);

        // Double-brace initialisation creates an anonymous LinkedHashMap subclass, which keeps the
        // insertion order.
        percentileColors = new LinkedHashMap<Integer, Integer>() {{
            put(95, R.color.grey_dark);
            put(75, R.color.grey);
            put(50, R.color.green);
            put(25, R.color.grey);
            put(10, R.color.grey);
            put(3, R.color.grey_dark);
        }};
        Logger.log("CentileChartsWeightFragment ->", "currentMonth: " + currentMonth);

        if (gender == DateFormats.GENDER_BOY) {
            StatedWeightRepository.insertBoysWeightValues(getActivity());
        } else {
            StatedWeightRepository.insertGirlsWeightValues(getActivity());
        }
        new LoadChartTask().execute();
        buildLegend(inflater, container);
        infoButton.setOnClickListener(view ->showInfoDialog(view));
        return rootView;
    }
    /**
     * Logs a click event, then opens a dialog without a title whose button closes it.
     */
    private void showInfoDialog(View v){
        AnalyticsHelper.logEvent(analytics, TrackingEvent.CLICK_22);
        Dialog dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_centile_chart_info);
        TextView btnUnderstand = dialog.findViewById(R.id.btn_understand);
        btnUnderstand.setOnClickListener(btnView->dismissDialog(dialog,btnView));
        dialog.show();
    }

    /**
     * The view argument is not used, so the dialog is closed whichever view triggered the call.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
