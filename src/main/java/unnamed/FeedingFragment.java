package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pl.zenteno.android.mybaby.R;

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
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_feeding_amounts, new FeedingAmountsFragment())
                    .add(R.id.fl_feeding_graph, new FeedingGraphFragment())
                    .commit();
        }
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
