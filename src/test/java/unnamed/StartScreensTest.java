/*
 * Robolectric tests for the first-run form and for StartNextFragment, which shows the age, the
 * diet countdown, the two nearest reminders and the baby photo, together with the photo flows
 * through PhotoDialog, PhotoCropperActivity and PhotoAnimationActivity. setUp fixes Joda's clock
 * at noon on a set day and tearDown restores the system clock, so ages, countdowns, reminder order
 * and photo file names are deterministic; a test that moves the clock does so on top of that
 * instant. Default preferences and the reminders singleton are shared application state, so setUp
 * removes every reminder and stores the baby name. startScreen then writes the birthday before it
 * hosts a fresh fragment, because the fragment reads these values when it is created.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.activities.PhotoAnimationActivity;
import pl.zenteno.android.mybaby.activities.PhotoAnimationActivityTest;
import pl.zenteno.android.mybaby.activities.PhotoCropperActivity;
import pl.zenteno.android.mybaby.activities.TimetableActivity;
import pl.zenteno.android.mybaby.model.RemindersSingleton;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
	/**
	 * Prefix shared by the preference keys and intent extras used below.
	 */
	private static final String P = "pl.zenteno.android.mybaby.";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	private final RemindersSingleton reminders = RemindersSingleton.getInstance(ctx);

	@Before
	public void setUp() {
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 15, 12, 0).getMillis());
		// The key set is copied first, because removing entries while iterating the live key set
		// would modify it during the loop.
		for (Integer id : new ArrayList<>(reminders.getReminders().keySet())) reminders.remove(id);
		prefs.edit().putString(P + "baby_name", "Ola").apply();
	}

	@After
	public void tearDown() {
		DateTimeUtils.setCurrentMillisSystem();
	}

	private static void host(Fragment fragment) {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		// The theme is set before setup() because the hosted fragments inflate views that need
		// AppTheme.
		controller.get().setTheme(R.style.AppTheme);
		// commitNow runs the transaction at once, so the fragment's view exists as soon as host
		// returns.
		controller.setup().get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commitNow();
	}

	private StartNextFragment startScreen(String birthday) {
		// The birthday must be stored before the fragment is created; null removes it, which
		// covers the no-birthday case.
		prefs.edit().putString(P + "birthday", birthday).apply();
		StartNextFragment fragment = new StartNextFragment();
		host(fragment);
		return fragment;
	}

	private static String text(Fragment f, int id) {
		return ((TextView) f.requireView().findViewById(id)).getText().toString();
	}

	@Test
	public void firstRunFormStoresTheBabyAndLogsTheClick() {
		StartInitialFragment fragment = new StartInitialFragment();
		host(fragment);
		View v = fragment.requireView();
		((EditText) v.findViewById(R.id.et_baby_name)).setText(" Ola ");
		((DatePicker) v.findViewById(R.id.dp_birthday)).updateDate(2024, 2, 9);
		v.findViewById(R.id.rb_girl).performClick();
		v.findViewById(R.id.btn_save).performClick();

		assertEquals("Ola", prefs.getString(P + "baby_name", null));
		assertEquals("2024-03-09 00:00:00", prefs.getString(P + "birthday", null));
		assertEquals(DateFormats.GENDER_GIRL, prefs.getInt(P + "gender", -1));
		assertTrue(prefs.getBoolean(P + "is_first_values_init_performed", false));
		var events = FirebaseAnalytics.getInstance(ctx).events;
		// The save click must be the last event logged.
		assertEquals("start_klik_zapisz", events.get(events.size() - 1).first);
	}

	@Test
	public void ageTextAndSavedMonthAtSeveralBirthdays() {
		// Each row holds a birthday, the expected age text and the month saved to current_month.
		// For example, a birthday fourteen months and two weeks before the fixed noon gives "1
		// year 2 months 2 weeks" and month 14, while a birthday at the fixed instant itself gives
		// "0 weeks" and month 0.
		String[][] cases = {
				{"2023-04-01 12:00:00", "1 year 2 months 2 weeks", "14"},
				{"2024-05-01 12:00:00", "1 month 2 weeks", "1"},
				{"2024-06-05 12:00:00", "1 week", "0"},
				{"2024-06-15 12:00:00", "0 weeks", "0"}};
		for (String[] c : cases) {
			StartNextFragment fragment = startScreen(c[0]);
			assertEquals(c[1], text(fragment, R.id.tv_age));
			assertEquals("Ola", text(fragment, R.id.tv_baby_name));
			assertEquals(Integer.parseInt(c[2]), prefs.getInt(P + "current_month", -1));
		}
	}

	@Test
	public void dietCountdownFollowsTheMonthBranches() {
		// months 0-4: until month 5; 5, 6, 7, 9, 11: the next month; 8, 10, 12: two months on
		assertEquals("in 92 days", text(startScreen("2024-04-15 12:00:00"), R.id.tv_when_new_in_diet));
		// A birthday six months and two weeks earlier is in month 6, so the countdown runs to the
		// next month, 16 days away.
		assertEquals("in 16 days", text(startScreen("2023-12-01 12:00:00"), R.id.tv_when_new_in_diet));
		// A birthday eight months and two weeks earlier is in month 8, so the countdown skips
		// ahead two months, to 47 days away.
		assertEquals("in 47 days", text(startScreen("2023-10-01 12:00:00"), R.id.tv_when_new_in_diet));
		// At seventeen months no branch applies and the countdown row is hidden.
		StartNextFragment older = startScreen("2023-01-01 12:00:00");
		assertEquals(View.GONE, older.requireView().findViewById(R.id.rl_new_in_diet).getVisibility());
		// no birthday saved: no countdown
		assertEquals(View.GONE, startScreen(null).requireView().findViewById(R.id.rl_new_in_diet).getVisibility());
	}

	@Test
	public void twoNearestRemindersAndTheirAlarmToggles() {
		// With no reminders stored, the empty-state text is shown.
		assertEquals(View.VISIBLE, startScreen("2024-01-01 12:00:00").noRemindersText.getVisibility());

		// This event is two hours before the fixed noon, so it has passed and is left out.
		reminders.add(true, "Past", "", new DateTime(2024, 6, 15, 10, 0), true);
		Reminder doctor = reminders.add(true, "Doctor", "check-up", new DateTime(2024, 6, 16, 9, 0), true);
		reminders.add(true, "Later", "", new DateTime(2024, 6, 20, 9, 0), true);
		// The daily feeding comes next at 14:00 today, ahead of the doctor's 09:00 tomorrow, so it
		// takes the top slot; Later is third and is not shown.
		Reminder feeding = reminders.add(false, "Feeding", "milk", new DateTime(2024, 1, 1, 14, 0), true);
		StartNextFragment f = startScreen("2024-01-01 12:00:00");
		assertEquals("Feeding", text(f, R.id.tv_reminder_title_top));
		assertEquals("Doctor", text(f, R.id.tv_reminder_title_bottom));
		assertEquals(View.GONE, f.noRemindersText.getVisibility());

		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// Each click flips the bottom reminder's active flag and recolours its icon: the first
		// click turns it off (grey), the second turns it on (green) and schedules one alarm, and
		// the third turns it off and removes that alarm.
		f.bottomReminderIcon.performClick();
		assertFalse(doctor.isActive());
		assertEquals(ctx.getColor(R.color.grey_light), color(f.bottomReminderIcon));
		f.bottomReminderIcon.performClick();
		assertTrue(doctor.isActive());
		assertEquals(ctx.getColor(R.color.green), color(f.bottomReminderIcon));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		f.bottomReminderIcon.performClick();
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

		// the event passes while the screen is open: its toggle is refused; a daily feeding never passes
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 16, 10, 0).getMillis());
		f.bottomReminderIcon.performClick();
		assertEquals(ctx.getString(R.string.alarm_already_passed), ShadowToast.getTextOfLatestToast());
		assertFalse(doctor.isActive());
		f.topReminderIcon.performClick();
		assertFalse(feeding.isActive());

		// Tapping the top row opens the timetable; the date extra still names the fixed day at
		// 14:00, although the clock has since moved on.
		f.topReminderLayout.performClick();
		Intent day = shadowOf(f.requireActivity()).getNextStartedActivity();
		assertEquals(TimetableActivity.class.getName(), day.getComponent().getClassName());
		assertEquals("2024-06-15 14:00:00", day.getStringExtra(P + "intent_extra_reminder_date"));
	}

	private static int color(ImageView icon) {
		// The icon background is a GradientDrawable, and its solid colour holds the active or
		// inactive colour.
		return ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void pickedPhotoIsCroppedStoredAndShownAfterARestart() throws Exception {
		// A square 900 by 900 red JPEG in the cache directory acts as the picked gallery image.
		File picked = PhotoAnimationActivityTest.jpeg(new File(ctx.getCacheDir(), "picked.jpg"), 900, 900, 0xFF0000);
		StartNextFragment f = startScreen("2024-01-01 12:00:00");
		ShadowActivity host = shadowOf(f.requireActivity());
		photoDialog(f).requireView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = host.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Returning the picked file's URI makes the fragment start the cropper next.
		host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent crop = host.getNextStartedActivityForResult().intent;
		PhotoCropperActivity cropper = Robolectric.buildActivity(PhotoCropperActivity.class, crop).setup().get();
		// Saving must finish the cropper and write a photo cut to a 3:2 ratio (1.5, within 0.02)
		// from the square source.
		shadowOf(cropper).clickMenuItem(R.id.action_save);
		assertTrue(cropper.isFinishing());
		BufferedImage saved = ImageIO.read(AppUtils.getPhotoFile(ctx));
		assertEquals(1.5, (double) saved.getWidth() / saved.getHeight(), 0.02);
		// The cropper's own result code and intent are passed back to the fragment, which stores
		// the photo state as 2.
		host.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		assertEquals(2, prefs.getInt(P + "PHOTO_IS_PRESENT", 0));
		awaitBitmap(f.photoImage);

		// A new fragment must load the stored photo from the preferences and file alone.
		StartNextFragment restarted = startScreen("2024-01-01 12:00:00");
		awaitBitmap(restarted.photoImage);
		photoDialog(restarted).requireView().findViewById(R.id.btn_delete_photo).performClick();
		// Deleting sets the flag to 1 and puts the GradientDrawable placeholder back.
		assertEquals(1, prefs.getInt(P + "PHOTO_IS_PRESENT", 0));
		assertTrue(restarted.photoImage.getDrawable() instanceof GradientDrawable);
	}

	private StartNextFragment mainStartScreen(MainActivity main) {
		// Idling lets MainActivity's pending fragment work run before fragment_container is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (StartNextFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void cameraPhotosAreCroppedIntoTheHomePhotoAndListedButACancelledOneIsNot() throws Exception {
		// With the first-run flag and a birthday set, MainActivity puts a StartNextFragment in
		// fragment_container, which mainStartScreen relies on.
		prefs.edit().putBoolean(P + "is_first_values_init_performed", true).putString(P + "birthday", "2024-01-01 12:00:00").apply();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity host = shadowOf(main);
		// Red and then blue are captured and cropped; -1 marks a final round that is cancelled
		// instead.
		for (int rgb : new int[]{0xFF0000, 0x0000FF, -1}) {
			photoDialog(mainStartScreen(main)).requireView().findViewById(R.id.btn_take_photo).performClick();
			Intent camera = host.getNextStartedActivityForResult().intent;
			// A cancelled camera result must start no cropper; the assertNull after the loop
			// checks this.
			if (rgb == -1) {
				host.receiveResult(camera, Activity.RESULT_CANCELED, null);
				break;
			}
			// The camera intent names an output URI in EXTRA_OUTPUT, and the test writes a 600 by
			// 400 JPEG there as the captured picture.
			try (OutputStream out = ctx.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
				Files.copy(PhotoAnimationActivityTest.jpeg(new File(ctx.getCacheDir(), "camera.jpg"), 600, 400, rgb).toPath(), out);
			}
			host.receiveResult(camera, Activity.RESULT_OK, null);
			shadowOf(Looper.getMainLooper()).idle();
			Intent crop = host.getNextStartedActivityForResult().intent;
			PhotoCropperActivity cropper = Robolectric.buildActivity(PhotoCropperActivity.class, crop).setup().get();
			shadowOf(cropper).clickMenuItem(R.id.action_save);
			host.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
			BufferedImage home = ImageIO.read(AppUtils.getPhotoFile(ctx));
			// The centre pixel is red only after the red round, so the blue capture must replace
			// the first home photo.
			assertEquals(rgb == 0xFF0000, new java.awt.Color(home.getRGB(home.getWidth() / 2, home.getHeight() / 2)).getRed() > 127);
			// Moving the clock one minute gives the second capture a file name distinct from the
			// first, as the saved path list shows.
			DateTimeUtils.setCurrentMillisFixed(DateTime.now().plusMinutes(1).getMillis());
		}
		assertNull(host.getNextStartedActivityForResult());
		// Only the two completed captures are listed, in capture order; the cancelled one adds no
		// path.
		assertEquals("[\"" + ctx.getFilesDir() + "/20240615_120000.jpg\",\"" + ctx.getFilesDir() + "/20240615_120100.jpg\"]",
				prefs.getString(P + "photos_paths_json", null));
		awaitBitmap(mainStartScreen(main).photoImage);
		var events = FirebaseAnalytics.getInstance(ctx).events;
		assertTrue(events.stream().anyMatch(e -> e.first.equals("zrob_zdjecie_wykonaj_zdjecie")));
	}

	@Test
	public void animationOpenedFromTheDialogWithNoPhotosShowsNone() {
		StartNextFragment f = startScreen("2024-01-01 12:00:00");
		photoDialog(f).requireView().findViewById(R.id.btn_photo_animation).performClick();
		Intent animation = shadowOf(f.requireActivity()).getNextStartedActivity();
		assertEquals(PhotoAnimationActivity.class.getName(), animation.getComponent().getClassName());
		PhotoAnimationActivity activity = Robolectric.buildActivity(PhotoAnimationActivity.class, animation).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With no stored photos, the animation view is left without a drawable.
		assertNull(activity.animationView.getDrawable());
	}

	private static PhotoDialog photoDialog(StartNextFragment f) {
		// Tapping the picture opens the dialog through a transaction that runs only when the main
		// looper idles; the dialog is then found by its TAG.
		f.requireView().findViewById(R.id.iv_change_picture).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (PhotoDialog) f.getChildFragmentManager().findFragmentByTag(PhotoDialog.TAG);
	}

	private static void awaitBitmap(ImageView view) throws InterruptedException {
		// Polls up to 250 times 20 ms, about five seconds, idling the main looper each pass so
		// that work finished on other threads can post the bitmap.
		for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}
}
