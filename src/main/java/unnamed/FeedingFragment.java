/*
 * Hosts the feeding screen. It inflates the layout, fills its two containers with a
 * FeedingAmountsFragment and a FeedingGraphFragment, and opens a feedings-only timetable from its
 * button. As the FragmentInteractionListener for those children, it swaps in a fresh child when
 * told action 1: a new graph after the days load, or a new amounts list when the graph needs the
 * month set up. Both children live in the child fragment manager, so replacing one leaves the rest
 * of the activity untouched.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.activities.TimetableActivity;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * The feeding screen: the daily amounts above the weekly graph.
 */
public class FeedingFragment extends Fragment implements FragmentInteractionListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feeding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_feeding_times).setOnClickListener(this::onFeedingTimesClick);
        // Children are added only on first creation, because after a restore the child fragment
        // manager brings them back itself. Adding them again would stack a second pair in each
        // container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_feeding_amounts, new FeedingAmountsFragment())
                    .add(R.id.fl_feeding_graph, new FeedingGraphFragment())
                    .commit();
        }
    }

    private void onFeedingTimesClick(View view) {
        AnalyticsHelper.logEvent(FirebaseAnalytics.getInstance(requireContext()), TrackingEvent.CLICK_24);
        // The date extra is today in DateFormats.DATE form, and the boolean extra limits the
        // timetable to feedings.
        startActivity(new Intent(getContext(), TimetableActivity.class)
                .putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", DateTime.now().toString(DateFormats.DATE))
                .putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", true));
    }

    /** 1: the days are loaded, so the graph is drawn anew from them. */
    @Override
    public void onFragmentInteraction(int action) {
        if (action == 1) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_feeding_graph, new FeedingGraphFragment()).commit();
        }
    }

    /** 1: monitoring was turned on in the graph before the month existed; the list sets it up. */
    @Override
    public void onFragmentAction(int action) {
        if (action == 1) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_feeding_amounts, new FeedingAmountsFragment()).commit();
        }
    }
}
