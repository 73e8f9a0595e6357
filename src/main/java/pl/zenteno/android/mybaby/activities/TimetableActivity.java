/*
 * Shows the timetable for a single day. It reads a date string and a show-only-feedings flag from
 * the intent, titles the toolbar with that date formatted for the device language, and places a
 * TimetableFragment for the same date and flag in the container. It reuses the
 * activity_new_reminder layout, which supplies fragment_container.
 */
package pl.zenteno.android.mybaby.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.BaseActivity;
import pl.zenteno.android.mybaby.R;

import unnamed.AppUtils;
import unnamed.DateFormats;
import unnamed.TimetableFragment;

public class TimetableActivity extends BaseActivity {
    public boolean showOnlyFeedings;
    public String reminderDate;

    @Override
    public void onBackPressed() {
        // Only delegates to super; unlike the reminder screen, no result is set here.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View
        setContentView(R.layout.activity_new_reminder);

        // Both extras must be present. Otherwise reminderDate stays null and showOnlyFeedings
        // stays false.
        if (getIntent().hasExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date")
                && getIntent().hasExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS")) {
            reminderDate = getIntent().getStringExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date");
            showOnlyFeedings = getIntent().getBooleanExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
        }
        // Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The date is parsed only when an action bar exists, because it is used only for the
            // title.
            final DateTime date = DateFormats.DATE_PARSER.parseDateTime(reminderDate);
            final String language = AppUtils.getDeviceLanguage();

            final String titleString;

            // Only the "en" language code gets DATE_FORMAT_EN; every other language gets
            // DATE_FORMAT_LOCAL.
            if (language.equals("en"))
                titleString = date.toString(DateFormats.DATE_FORMAT_EN);
            else
                titleString = date.toString(DateFormats.DATE_FORMAT_LOCAL);

            setTitle(titleString);

            actionBar.setHomeAsUpIndicator(R.drawable.forum_ic_arrow_back_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, TimetableFragment.newInstance(reminderDate, showOnlyFeedings))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, and super then handles the item as well.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
