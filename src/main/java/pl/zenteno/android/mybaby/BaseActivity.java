/*
 * Reports each activity's lifecycle to IWA's appState, keyed by the activity's hashCode, so the
 * calls for one instance match.
 */
package pl.zenteno.android.mybaby;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.obsalix.iwamobilesdk.IWA;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWA.INSTANCE.appState.onCreated(hashCode());
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, while the resume is reported after
        // super.onResume.
        IWA.INSTANCE.appState.onPaused(hashCode());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IWA.INSTANCE.appState.onResumed(hashCode());
    }
}
