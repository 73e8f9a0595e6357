/*
 * Hosts the main screen. Drawer selections go through onNavigationItemSelected to showScreen,
 * which turns a menu id into a fragment, a toolbar title and an analytics event, then swaps the
 * fragment into the container. The start and charts ids are redirected to their initial variants
 * until preference flags say setup is done. On the calendar screen, tapping a date or the plus
 * button opens a dialog that starts reminder or timetable activities. Results come back to
 * onActivityResult, which re-marks reminder dates. Reminder intents from onCreate and onNewIntent
 * go to the feeding screen or the timetable. onCreate must load preferences and views before the
 * first showScreen.
 */
package pl.zenteno.android.mybaby;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;
import java.util.Map;

import org.joda.time.DateTime;

import pl.obsalix.rodo.RodoAppConnector;
import pl.obsalix.rodo.dynamic.KeywordsData;
import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsOptions;
import pl.zenteno.android.aboutUs.connector.CompanyKeywords;
import pl.zenteno.android.aboutUs.utils.AboutUsPrivacyListener;
import pl.zenteno.android.mybaby.activities.AdMainActivity;
import pl.zenteno.android.mybaby.activities.NewReminderActivity;
import pl.zenteno.android.mybaby.activities.TimetableActivity;
import pl.zenteno.android.mybaby.analytics.FirebaseSceen;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

import unnamed.ChartsFragment;
import unnamed.ActivitiesFragment;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.CalendarFragment;
import unnamed.SettingsFragment;
import unnamed.StartInitialFragment;
import unnamed.CalendarListener;
import unnamed.VaccinationsFragment;
import unnamed.TipsFragment;
import unnamed.DietFragment;
import unnamed.FeedingFragment;
import unnamed.DateFormats;
import unnamed.StartNextFragment;
import unnamed.Reminder;
import androidx.core.content.ContextCompat;
import unnamed.ChartsInitialFragment;
import unnamed.AnalyticsHelper;

/**
 * This class is the home screen of the app. There is also navigation defined. From here user can
 * navigate to major app features.
 */
public class MainActivity extends AdMainActivity implements NavigationView.OnNavigationItemSelectedListener, AboutUsPrivacyListener {

    public static final String TAG = Logger.makeTag("MainActivity");
    public View loadingSpinner;
    public Toast backToast;
    /**
     * Stored month count, default 0. The diet case re-reads it before use.
     */
    public int currentMonth;
    /**
     * Chooses between the start screen and its initial variant, here and when back exits.
     */
    public boolean initialValuesDone;

    public RelativeLayout plusButtonLayout;

    //nav drawer title
    public Toolbar toolbar;
    public TextView toolbarTitle;

    //nav drawer
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    //used to change the fragment in ContentLayout
    public Fragment currentFragment;
    /**
     * Stays null until the calendar screen is first shown, and is kept after leaving it.
     * onActivityResult checks it for null, but markDateBlue and markRemindersOnCalendar do not.
     */
    public CalendarFragment calendarFragment;

    public SharedPreferences prefs;

    //time of the last back press, used for the double back to exit
    public long pressedTime = 0;

    //used to determine the currently selected fragment
    public int selectedMenuId;

    /**
     * Read by showCalendarDialog. A date tap sets it to true, and the plus button sets it before
     * opening the dialog.
     */
    public boolean showTimetableButton = true;

    //firebase analytics
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity. It
     * delays the drawer close.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        //initialize views
        loadingSpinner = findViewById(R.id.fr_loading_spinner);

        // Must run before showScreen, which reads prefs without a null check.
        loadPreferences();

        // toolbarTitle has to be found before setToolbarTitle is called on the next lines.
        initToolbarTitle();

        // navigationView, plusButtonLayout and toolbar must exist before showScreen uses them.
        initViews();

        setToolbarTitle(R.string.label_start);

        //depending on the user has done the initial values screen we show the
        // start menu or the initial layout of start menu
        if (initialValuesDone) {
            selectedMenuId = R.id.menu_start;
        } else {
            selectedMenuId = R.id.menu_start_initial;
        }
        // For the start id, showScreen re-reads the flag itself, so the choice above is checked
        // again.
        showScreen(selectedMenuId);

        // Runs after the start screen is committed, so a feeding reminder's
        // showScreen(menu_feeding) replaces it.
        handleReminderIntent(getIntent());

        //ad manager
        initAds(findViewById(R.id.ad_view));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleReminderIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the connector the app is ready on every resume. App.onCreate passes false at
        // startup.
        RodoAppConnector.INSTANCE.dynamicBoardAppReadiness(true);
    }

    /**
     * Initial views loading.
     */
    public final void initViews() {
        plusButtonLayout = findViewById(R.id.rl_toolbar_plus);

        // Set a Toolbar to replace the ActionBar.
        toolbar = findViewById(R.id.toolbar);
        // Must precede setupDrawerToggle, whose getSupportActionBar depends on this toolbar.
        setSupportActionBar(toolbar);

        // Find our drawer view
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        // drawerLayout is assigned on the line above, and the toggle needs it.
        setupDrawerToggle(toolbar);

        // Inflate the header view at runtime
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.nav_header_main, navigationView, false);

        // Add the inflated view to the navigation view
        navigationView.addHeaderView(headerLayout);

        // Handle navigation selection events
        navigationView.setNavigationItemSelectedListener(this);

        // The plus button opens the same date dialog for today.
        plusButtonLayout.setOnClickListener(this::onPlusButtonClick);
    }

    /**
     * Allowing drawerToggle to unlock / lock drawer and animate the toggle
     *
     * @param toolbar Toolbar hosting the drawer toggle.
     */
    public void setupDrawerToggle(Toolbar toolbar) {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // Shows the home button. onOptionsItemSelected opens the drawer when android.R.id.home
            // is pressed.
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs from initViews and again on every showScreen. Each call builds a new toggle and
        // adds it as one more drawer listener.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Tie drawer events to the toggle and sync its state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Find the toolbar title view.
     */
    public final void initToolbarTitle() {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
    }

    /**
     * Load actual preferences.
     */
    public final void loadPreferences() {

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to false, so a fresh install starts on the initial start screen.
        initialValuesDone = prefs.getBoolean("pl.zenteno.android.mybaby.is_first_values_init_performed", false);
        currentMonth = prefs.getInt("pl.zenteno.android.mybaby.current_month", 0);
    }

    /**
     * Check menu item (select it).
     *
     * @param actualMenuId ID of menu item to check.
     */
    public void selectMenuItem(int actualMenuId) {
        // Goes through onNavigationItemSelected, so besides showing the screen it also schedules
        // the drawer close and the interstitial.
        MenuItem menuItem = navigationView.getMenu().findItem(actualMenuId);
        onNavigationItemSelected(menuItem);
    }

    /**
     * Mark date on calendar.
     *
     * @param dateToMarkBlue Date to be marked blue.
     */
    public void markDateBlue(Date dateToMarkBlue) {
        // Needs a non-null calendarFragment, so it is only safe to call once the calendar screen
        // has been created.
        calendarFragment.setBackgroundDrawableForDate(ContextCompat.getDrawable(getApplicationContext(), R.color.blue_transparent), dateToMarkBlue);
    }

    /**
     * Show screen corresponding to the given menu item ID.
     *
     * @param menuId ID of menu item defining the screen to show.
     */
    public void showScreen(int menuId) {

        // Logged with the requested id, before the redirects below. A charts request is logged as
        // charts even when the initial chart screen opens.
        AnalyticsHelper.logScreen(mFirebaseAnalytics, this, FirebaseSceen.getScreenById(menuId));

        selectedMenuId = menuId;

        if (menuId == R.id.menu_start) {
            // Re-read rather than using the field, because the flag may have been written since
            // onCreate loaded it.
            initialValuesDone = prefs.getBoolean("pl.zenteno.android.mybaby.is_first_values_init_performed", false);
            if (initialValuesDone) {
                selectedMenuId = R.id.menu_start;
            } else {
                selectedMenuId = R.id.menu_start_initial;
            }
        }

        if (menuId == R.id.menu_charts) {
            // Charts need the initial weight and height flag. Without it the initial charts screen
            // is shown.
            if (prefs.getBoolean("pl.zenteno.android.mybaby.is_init_weight_height_provided", false)) {
                selectedMenuId = R.id.menu_charts;
            } else {
                selectedMenuId = R.id.menu_charts_initial;
            }
        }

        // The result is used without a null check, so every id reaching here, redirects included,
        // must exist in the drawer menu.
        MenuItem item = navigationView.getMenu().findItem(selectedMenuId);
        item.setChecked(true);

        // Hidden for every screen except the calendar, whose case shows it again. This keeps the
        // plus button calendar-only.
        if (selectedMenuId != R.id.menu_calendar) {
            plusButtonLayout.setVisibility(View.GONE);
        }

        // Create a new fragment and specify the fragment to show based on nav item clicked
        setTitle("");
        setupDrawerToggle(toolbar);

        // An id without a case leaves currentFragment as it was, so the transaction below reuses
        // the previous fragment object.
        switch (selectedMenuId) {
            case R.id.menu_start:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_48);
                setToolbarTitle(R.string.menu_start);
                currentFragment = new StartNextFragment();
                break;
            case R.id.menu_start_initial:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_48);
                setToolbarTitle(R.string.menu_start);
                currentFragment = new StartInitialFragment();
                // Highlights the Start entry, so the drawer shows Start while the initial variant
                // is displayed.
                navigationView.getMenu().findItem(R.id.menu_start).setChecked(true);
                break;
            case R.id.menu_calendar:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_34);
                plusButtonLayout.setVisibility(View.VISIBLE);

                drawerToggle.syncState();

                setToolbarTitle(R.string.calendar);

                // A new fragment on each visit replaces the field, so later marking and refreshing
                // act on the newest calendar.
                calendarFragment = new CalendarFragment();

                Bundle args = new Bundle();
                // Joda months run 1 to 12, so the calendar opens on the current month and year.
                args.putInt("month", DateTime.now().getMonthOfYear());
                args.putInt("year", DateTime.now().getYear());
                args.putBoolean("enableSwipe", true);
                args.putBoolean("sixWeeksInCalendar", true);
                args.putInt("startDayOfWeek", CalendarFragment.WEEK_START_DAY);
                args.putInt("themeResource", R.style.Caldroid);

                calendarFragment.setArguments(args);
                // A date tap always allows the timetable button. Reminder dates are painted once
                // the calendar view exists.
                calendarFragment.setCalendarListener(new CalendarListener() {

                    @Override
                    public void onSelectDate(final Date date, View view) {

                        showTimetableButton = true;
                        showCalendarDialog(date);
                    }

                    @Override
                    public void onCalendarViewCreated() {
                        markRemindersOnCalendar();
                    }
                });

                currentFragment = calendarFragment;
                break;
            case R.id.menu_feeding:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_23);
                setToolbarTitle(R.string.menu_feeding);
                currentFragment = new FeedingFragment();
                break;
            case R.id.menu_vaccinations:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_49);
                setToolbarTitle(R.string.menu_vaccinations);
                currentFragment = new VaccinationsFragment();
                break;
            case R.id.menu_diet:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_31);
                setToolbarTitle(R.string.menu_diet);
                // The start screen saves the month after onCreate (on the first run, too).
                currentMonth = prefs.getInt("pl.zenteno.android.mybaby.current_month", 0);
                // Months 4 to 7 are passed as they are, 8 and 9 map to 8, and 10 to 12 map to 9.
                // Anything else, including 0, 3 or 13, gives 0. For example, month 11 gives
                // newInstance(9).
                if (currentMonth >= 4 && currentMonth <= 7) {
                    Logger.debug(TAG, "in if: curentMonth: " + currentMonth);
                    currentFragment = DietFragment.newInstance(currentMonth);
                } else if (currentMonth >= 8 && currentMonth <= 9) {
                    Logger.debug(TAG, "in if: curentMonth: " + currentMonth);
                    currentFragment = DietFragment.newInstance(8);
                } else if (currentMonth >= 10 && currentMonth <= 12) {
                    Logger.debug(TAG, "in else: curentMonth: " + currentMonth);
                    currentFragment = DietFragment.newInstance(9);
                } else {
                    Logger.debug(TAG, "in else: curentMonth: " + currentMonth);
                    currentFragment = DietFragment.newInstance(0); //default case
                }
                break;
            case R.id.menu_activities:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_37);
                setToolbarTitle(R.string.menu_activities);
                currentFragment = new ActivitiesFragment();
                break;
            case R.id.menu_tips:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_38);
                setToolbarTitle(R.string.menu_tips);
                currentFragment = new TipsFragment();
                break;
            case R.id.menu_charts:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_17);
                setToolbarTitle(R.string.centile_charts);
                currentFragment = new ChartsFragment();
                break;
            case R.id.menu_charts_initial:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_17);
                setToolbarTitle(R.string.centile_charts);
                currentFragment = new ChartsInitialFragment();
                navigationView.getMenu().findItem(R.id.menu_charts).setChecked(true);
                break;
            case R.id.menu_settings:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_43);
                setToolbarTitle(R.string.menu_settings);
                currentFragment = new SettingsFragment();
                break;
            case R.id.menu_information:
                AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_47);
                setToolbarTitle(R.string.menu_information);
                // Builds the about screen from the connector, with keywords taken from the privacy
                // connector.
                currentFragment = AboutUsConnector.getFragment(
                        new AboutUsOptions(getString(R.string.app_name),
                                "2.2.0", 21020200, true, false,
                                getString(R.string.settings_about_content), ""), createCompanyKeywords());
                break;
            default:
                break;
        }

        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commit schedules the swap rather than running it immediately. The new fragment replaces
        // whatever the container holds.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, currentFragment)
                .commit();
    }


    public final CompanyKeywords createCompanyKeywords() {
        // The four keyword lists are passed on in the same order into CompanyKeywords.
        KeywordsData keywordsData = RodoAppConnector.INSTANCE.getKeywordsData();
        return new CompanyKeywords(keywordsData.getCompanyKeywords(), keywordsData.getAppKeywords(),
                keywordsData.getSectionKeywords(), keywordsData.getExtraKeywords());
    }

    public final void showCalendarDialog(final Date date) {
        final Dialog dialog = new Dialog(this);
        // requestFeature must come before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calendar);

        TextView tvDate = dialog.findViewById(R.id.tv_date);
        //setting the chosen date
        int year = new DateTime(date).getYear();
        int month = new DateTime(date).getMonthOfYear();
        int day = new DateTime(date).getDayOfMonth();
        // Keeps the tapped day but uses the current time of day. A tap on 5 March at 14:07:33
        // gives 5 March, 14:07:33.
        final DateTime currentDate = new DateTime(
                year,
                month,
                day,
                DateTime.now().getHourOfDay(),
                DateTime.now().getMinuteOfHour(),
                DateTime.now().getSecondOfMinute());
        String lang = AppUtils.getDeviceLanguage();
        // Only device language "en" gets the English format. Every other language uses
        // DISPLAY_FORMAT.
        if (lang.equals("en")) {
            tvDate.setText(currentDate.toString(DateFormats.EN_DISPLAY_FORMAT));
        } else {
            tvDate.setText(currentDate.toString(DateFormats.DISPLAY_FORMAT));
        }

        TextView addEventButton = dialog.findViewById(R.id.btn_add_events);
        TextView addFeedingButton = dialog.findViewById(R.id.btn_feeding);

        TextView timetableButton = dialog.findViewById(R.id.btn_timetable);

        // Callers set showTimetableButton before this call, and the dialog reads it once here.
        if (!showTimetableButton) {
            timetableButton.setVisibility(View.GONE);
        }
        TextView backButton = dialog.findViewById(R.id.btn_back);

        // The event and feeding buttons differ only in the IS_EVENT extra. Both start
        // NewReminderActivity with request code 11.
        addEventButton.setOnClickListener(v -> openNewEventReminder(currentDate, dialog, v));
        addFeedingButton.setOnClickListener(v -> openNewReminder(currentDate, dialog, v));
        timetableButton.setOnClickListener(v -> openTimetable(currentDate, dialog, v));
        backButton.setOnClickListener(v -> dismissDialog(dialog, v));


        dialog.show();
    }

    private void onPlusButtonClick(View v) {
        AnalyticsHelper.logEvent(mFirebaseAnalytics, TrackingEvent.CLICK_35);
        // The plus button is visible only on the calendar, so this is false there and the dialog
        // hides the timetable button.
        showTimetableButton = selectedMenuId != R.id.menu_calendar;
        showCalendarDialog(DateTime.now().toDate());
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openNewEventReminder(DateTime currentDate, Dialog dialog, View v) {
        Intent addNewEvent = new Intent(MainActivity.this, NewReminderActivity.class);
        addNewEvent.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", currentDate.toString(DateFormats.INTENT_FORMAT));
        addNewEvent.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_IS_EVENT", true);
        // onActivityResult does not check this code or the result, so any return refreshes the
        // calendar.
        startActivityForResult(addNewEvent, 11);
        dialog.dismiss();
    }

    private void openNewReminder(DateTime currentDate, Dialog dialog, View v) {
        Intent addNewFeeding = new Intent(MainActivity.this, NewReminderActivity.class);
        addNewFeeding.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", currentDate.toString(DateFormats.INTENT_FORMAT));
        addNewFeeding.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_IS_EVENT", false);
        startActivityForResult(addNewFeeding, 11);
        dialog.dismiss();
    }

    private void openTimetable(DateTime currentDate, Dialog dialog, View v) {
        Intent openTimetable = new Intent(MainActivity.this, TimetableActivity.class);
        openTimetable.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", currentDate.toString(DateFormats.INTENT_FORMAT));
        openTimetable.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
        // Started without a result, so returning from the timetable does not trigger
        // onActivityResult's refresh.
        startActivity(openTimetable);
        dialog.dismiss();
    }

    /**
     * Has the (dialog, view) shape of the other click handlers, so the back button can use it the
     * same way.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult");

        // Null until the calendar has been shown. Any exception from marking or refreshing is
        // logged, not thrown.
        if (calendarFragment != null) {
            try {
                markRemindersOnCalendar();
                calendarFragment.refreshView();
            } catch (Exception e) {
                Logger.error(TAG, "onActivityResult: " + e);
            }
        }

        Logger.debug(TAG, "super.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void markRemindersOnCalendar() {
        //get all Reminders and mark their dates on calendarFragment
        if (!RemindersSingleton.getInstance(getApplicationContext()).getReminders().isEmpty()) {
            for (Map.Entry<Integer, Reminder> entry : RemindersSingleton.getInstance(getApplicationContext()).getReminders().entrySet()) {
                Reminder reminder = entry.getValue();
                // Only ids below FIRST_FEEDING_ID are marked. handleReminderIntent uses the same
                // threshold to tell feedings apart.
                if (reminder.getId() < Reminder.FIRST_FEEDING_ID) {
                    markDateBlue(reminder.getDateTime().toDate());
                }
            }
        }

        // Mark current day as selected
        calendarFragment.setBackgroundDrawableForDate(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.background_calendar_today), DateTime.now().toDate());
        calendarFragment.setTextColorForDate(R.color.white, DateTime.now().toDate());
    }

    /**
     * Show toolbar title of given resource ID.
     *
     * @param titleId Resource ID of toolbar title to show.
     */
    public void setToolbarTitle(int titleId) {
        toolbarTitle.setText(titleId);
    }

    @Override
    public void onBackPressed() {
        // On the calendar, back rebuilds the calendar screen instead of counting toward exit.
        if (selectedMenuId == R.id.menu_calendar) {
            showScreen(R.id.menu_calendar);
        } else {
            // A press more than 4000 ms after the last recorded one only shows the toast.
            // pressedTime starts at 0, so the first press always warns. A second press within 4 s
            // exits.
            if (pressedTime < System.currentTimeMillis() - 4000) {
                backToast = Toast
                        .makeText(MainActivity.this, getResources().getString(R.string.double_back),
                                Toast.LENGTH_SHORT);
                backToast.show();
                pressedTime = System.currentTimeMillis();
            } else {
                if (backToast != null) {
                    backToast.cancel();
                }
                finish();

                //used to determine which fragment or layout should be opened on next MainActivity open
                if (initialValuesDone) {
                    selectedMenuId = R.id.menu_start;
                } else {
                    selectedMenuId = R.id.menu_start_initial;
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles {@link NavigationView.OnNavigationItemSelectedListener} selection events.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The screen swaps immediately. The drawer closes 300 ms later, and the interstitial
        // request follows after 500 ms.
        handler.postDelayed(this::closeDrawer, 300);
        showScreen(menuItem.getItemId());
        showInterstitialDelayed(500);
        // Returning true keeps the tapped item shown as selected.
        return true;
    }

    //allows to call drawer toggle
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void handleReminderIntent(Intent intentToHandle) {
        // Reassigned here because onNewIntent can call this without going through onCreate's
        // loadPreferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        //get parameters passed to activity
        int reminderId = intentToHandle.getIntExtra("pl.zenteno.android.mybaby.intent_extra_reminder_id", -1);
        String reminderDate = intentToHandle.getStringExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date");
        boolean feedingMonitorying = prefs.getBoolean("pl.zenteno.android.mybaby.is_feeding_monitoring_on", false);

        //only if we are passing ID and date we open the timetable or feeding screen
        if (reminderId != -1 && reminderDate != null) {
            Intent openTimetable;
            Logger.debug(TAG, "onCreate, getting intent values not null, open timetable");
            //if feeding monitoring is on, feeding reminders go directly to feeding screen
            if (feedingMonitorying) {
                // Ids at or above FIRST_FEEDING_ID count as feedings and open the feeding screen.
                // Lower ids open the timetable for the reminder's date.
                if (reminderId >= Reminder.FIRST_FEEDING_ID) {
                    showScreen(R.id.menu_feeding);
                } else {
                    openTimetable = new Intent(MainActivity.this, TimetableActivity.class);
                    openTimetable.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", reminderDate);
                    openTimetable.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
                    startActivity(openTimetable);
                }
                //if feeding is off, just open timetable activity
            } else {
                // With monitoring off, every reminder opens the timetable, whatever its id.
                openTimetable = new Intent(MainActivity.this, TimetableActivity.class);
                openTimetable.putExtra("pl.zenteno.android.mybaby.intent_extra_reminder_date", reminderDate);
                openTimetable.putExtra("pl.zenteno.android.mybaby.INTENT_EXTRA_SHOW_ONLY_FEEDINGS", false);
                startActivity(openTimetable);
            }
        }
    }

    @Override
    public void onPrivacyClick() {
        // The privacy link from the about screen opens the RODO settings activity.
        RodoAppConnector.startRodoSettingsScreenActivity(this);
    }
}
