/*
 * Builds a form whose birthday picker is capped at today. On save, it checks the name, writes
 * name, birthday, gender and a first-run-done flag to default SharedPreferences in one edit, logs
 * an analytics event, and asks MainActivity for the start screen.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * First run: asks the baby's name, birthday and gender, stores them and shows the start screen.
 */
public class StartInitialFragment extends Fragment {
	private EditText nameEdit;
	private DatePicker birthdayPicker;
	private RadioGroup genderGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_start_initial, container, false);
		nameEdit = view.findViewById(R.id.et_baby_name);
		birthdayPicker = view.findViewById(R.id.dp_birthday);
		birthdayPicker.setMaxDate(System.currentTimeMillis());
		genderGroup = view.findViewById(R.id.rg_gender);
		view.findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);
		return view;
	}

	private void onSaveClick(View view) {
		String name = nameEdit.getText().toString().trim();
		// A blank or whitespace-only name shows an error on the field and saves nothing.
		if (name.isEmpty()) {
			nameEdit.setError(getString(R.string.start_name_missing));
			return;
		}
		// DatePicker months run from 0 to 11 and DateTime months from 1 to 12, hence the +1; for
		// example, picker month 0 becomes January. The time is midnight in the default zone.
		DateTime birthday = new DateTime(birthdayPicker.getYear(), birthdayPicker.getMonth() + 1,
				birthdayPicker.getDayOfMonth(), 0, 0);
		// A single apply writes all four keys together. Any checked button other than rb_girl, or
		// none at all, stores GENDER_BOY.
		PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext()).edit()
				.putString("pl.zenteno.android.mybaby.baby_name", name)
				.putString("pl.zenteno.android.mybaby.birthday", birthday.toString(DateFormats.DATE))
				.putInt("pl.zenteno.android.mybaby.gender", genderGroup.getCheckedRadioButtonId() == R.id.rb_girl
						? DateFormats.GENDER_GIRL : DateFormats.GENDER_BOY)
				.putBoolean("pl.zenteno.android.mybaby.is_first_values_init_performed", true)
				.apply();
		AnalyticsHelper.logEvent(FirebaseAnalytics.getInstance(getContext()), TrackingEvent.CLICK_1);
		// Outside MainActivity the values are saved but the screen does not change.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).showScreen(R.id.menu_start);
		}
	}
}
