/*
 * Shows one switch bound to the feeding-monitoring boolean in default SharedPreferences. It starts
 * from the stored value, or false when unset, and each change logs an analytics event and writes
 * the new value back.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * Settings: the feeding-monitoring switch, the same preference as the feeding screen's check boxes.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_settings, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireContext());
        CompoundButton monitoring = view.findViewById(R.id.sw_feeding_monitoring);
        // The stored value is set before the listener is attached, so showing it neither logs an
        // event nor rewrites the preference.
        monitoring.setChecked(prefs.getBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", false));
        monitoring.setOnCheckedChangeListener((button, isOn) -> {
            AnalyticsHelper.logEvent(analytics, isOn ? TrackingEvent.CLICK_44 : TrackingEvent.CLICK_45);
            // apply saves to disk asynchronously, but the in-memory value updates at once for
            // other readers of these preferences.
            prefs.edit().putBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", isOn).apply();
        });
        return view;
    }
}
