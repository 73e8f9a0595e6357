/*
 * Reads the current month and gender from default shared preferences and labels the weight field
 * with that month. On save it stores the typed grams through WeightDao, clears the field, and
 * replaces the child chart fragment in fl_chart.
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

import pl.zenteno.android.mybaby.R;

/**
 * The centile charts for the gender saved at first run, and a field to enter the baby's weight
 * (grams) for the current month; the chart is drawn again after each entry.
 */
public class ChartsFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_charts, container, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext());
		int month = prefs.getInt("pl.zenteno.android.mybaby.current_month", 0);
		// A missing gender falls back to GENDER_BOY, and a missing month falls back to 0.
		int gender = prefs.getInt("pl.zenteno.android.mybaby.gender", DateFormats.GENDER_BOY);
		EditText weight = view.findViewById(R.id.et_weight);
		((TextView) view.findViewById(R.id.tv_weight_month)).setText(getString(R.string.weight_for_month, month));
		view.findViewById(R.id.btn_save_weight).setOnClickListener(v -> {
			// An empty field saves nothing and leaves the chart as it is.
			if (weight.getText().length() == 0) {
				return;
			}
			WeightDao.saveWeight(requireContext(), month, Integer.parseInt(weight.getText().toString()));
			weight.setText("");
			showChart(gender);
		});
		// After recreation the child fragment manager restores the chart itself, so it is added
		// only on a fresh create.
		if (savedInstanceState == null) {
			showChart(gender);
		}
		return view;
	}

	private void showChart(int gender) {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_chart, CentileChartsWeightFragment.newInstance(gender)).commit();
	}
}
