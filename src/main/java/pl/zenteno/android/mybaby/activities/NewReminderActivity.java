/*
 * Hosts the add-reminder screen. It reads a date string and an event flag from the launching
 * intent, titles the toolbar from the flag, and puts a ReminderFragment built from both values
 * into the fragment container. The activity sets RESULT_OK both on back press and on pause, so the
 * caller gets OK when the screen is left by either route.
 */
package pl.zenteno.android.mybaby.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import pl.zenteno.android.mybaby.BaseActivity;
import pl.zenteno.android.mybaby.R;

import unnamed.ReminderFragment;

public class NewReminderActivity extends BaseActivity {
    public boolean isEvent;
    public String reminderDate;

    @Override
    public void onBackPressed() {
        // The result is set before super, so it is already in place when the back press finishes
        // the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View
        setContentView(R.layout.activity_new_reminder);

        // Both extras must be present. If either is missing, reminderDate stays null and isEvent
        // stays false, so the screen opens as an add-feeding form.
        if (getIntent().hasExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date")
                && getIntent().hasExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_IS_EVENT")) {
            reminderDate = getIntent().getStringExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date");
            isEvent = getIntent().getBooleanExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_IS_EVENT", false);
        }
        // Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isEvent) {
                setTitle(R.string.add_event);
            } else {
                setTitle(R.string.add_feeding);
            }
            actionBar.setHomeAsUpIndicator(R.drawable.forum_ic_arrow_back_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, ReminderFragment.newInstance(reminderDate, isEvent))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled like back, which also sets RESULT_OK.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Setting the result again on pause means that leaving through any path that pauses the
        // activity still reports OK.
        setResult(RESULT_OK);
        super.onPause();
    }
}
