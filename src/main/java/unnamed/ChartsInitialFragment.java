/*
 * Takes the baby's weight for the current month from the user. On save it logs CLICK_18, stores
 * the grams through WeightDao and sets the is_init_weight_height_provided flag. It then moves to
 * the charts: through MainActivity's showScreen when hosted there, otherwise by replacing itself
 * with a ChartsFragment.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * First visit of the charts: takes the baby's weight (grams) for the current month, then shows the
 * charts.
 */
public class ChartsInitialFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_charts_initial, container, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext());
		int month = prefs.getInt("pl.zenteno.android.mybaby.current_month", 0);
		EditText weight = view.findViewById(R.id.et_weight);
		((TextView) view.findViewById(R.id.tv_weight_month)).setText(getString(R.string.weight_for_month, month));
		view.findViewById(R.id.btn_save_weight).setOnClickListener(v -> {
			if (weight.getText().length() == 0) {
				return;
			}
			AnalyticsHelper.logEvent(FirebaseAnalytics.getInstance(requireContext()), TrackingEvent.CLICK_18);
			WeightDao.saveWeight(requireContext(), month, Integer.parseInt(weight.getText().toString()));
			// apply writes asynchronously, but the in-memory preferences see the flag at once, so
			// later reads in this process already find it set.
			prefs.edit().putBoolean("pl.zenteno.android.mybaby.is_init_weight_height_provided", true).apply();
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).showScreen(R.id.menu_charts);
			} else {
				// getId() is the container this fragment was added to, so the ChartsFragment takes
				// its place.
				getParentFragmentManager().beginTransaction().replace(getId(), new ChartsFragment()).commit();
			}
		});
		return view;
	}
}
