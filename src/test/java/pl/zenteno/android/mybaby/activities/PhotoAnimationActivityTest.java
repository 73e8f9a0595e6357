/*
 * Checks that PhotoAnimationActivity plays the photos whose paths are saved as a JSON list, oldest
 * first by dated file name. Each resume plays them from the first frame, and a pause before
 * loading ends leaves no timer. Every photo is a one-colour JPEG, so a frame is known by its
 * centre colour. AsyncTask work is captured in a list and run by hand, so the test decides whether
 * loading ends while the screen is paused or resumed.
 */
package pl.zenteno.android.mybaby.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import pl.zenteno.android.mybaby.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoAnimationActivityTest {

	/** A JPEG of one colour. */
	public static File jpeg(File file, int width, int height, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, width, height);
		// JPEG compression shifts colours slightly, which is why nextFrame rounds each channel.
		ImageIO.write(image, "jpg", file);
		return file;
	}

	@Test
	public void playsTheDatedPhotosOldestFirstFromTheFirstFrame() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		File dir = ctx.getFilesDir();
		// The list is saved as newest, oldest, middle, so playing red, green, blue shows that
		// order comes from the dated names and not from the list.
		String newest = jpeg(new File(dir, "20240301_080000.jpg"), 90, 60, 0x0000FF).getPath();
		String oldest = jpeg(new File(dir, "20230115_120000.jpg"), 90, 60, 0xFF0000).getPath();
		String middle = jpeg(new File(dir, "20231224_180000.jpg"), 90, 60, 0x00FF00).getPath();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pl.zenteno.android.mybaby.photos_paths_json",
				"[\"" + newest + "\",\"" + oldest + "\",\"" + middle + "\"]").apply();

		// the photos load once the screen is up, so no frame is drawn unseen
		List<Runnable> loading = new ArrayList<>();
		// Each AsyncTask is queued in loading instead of run, until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ActivityController<PhotoAnimationActivity> screen = Robolectric.buildActivity(PhotoAnimationActivity.class).setup();
		PhotoAnimationActivity activity = screen.get();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// left while loading: no timer starts
		screen.pause();
		// The loads finish while paused, and idling delivers their results; the timer must stay
		// null.
		loading.forEach(Runnable::run);
		main.idle();
		assertNull(activity.timer);
		// back again, the photos load, play and replay; so again after leaving once they played
		for (int visit = 0; visit < 2; visit++) {
			screen.resume();
			loading.forEach(Runnable::run);
			for (int expected : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
				// Red, green, blue: the 2023-01, 2023-12 and 2024-03 photos in turn.
				assertEquals(expected, nextFrame(main, activity.animationView));
			}
			activity.findViewById(R.id.btn_replay).performClick();
			// Replay starts again at the oldest photo.
			assertEquals(Color.RED, nextFrame(main, activity.animationView));
			screen.pause();
		}
	}

	/** Runs the main thread a task at a time until the view shows another frame; its colour, rounded. */
	private static int nextFrame(ShadowLooper main, ImageView view) throws InterruptedException {
		Drawable before = view.getDrawable();
		// Up to 500 steps: run one posted task if the looper has any, else sleep 10 ms so
		// background work can post more.
		for (int i = 0; i < 500 && view.getDrawable() == before; i++) {
			if (!main.isIdle()) main.runOneTask(); else Thread.sleep(10);
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Each channel above 127 becomes 255 and the rest 0, so a decoded (254, 1, 0) reads as
		// pure red.
		return Color.rgb(Color.red(c) > 127 ? 255 : 0, Color.green(c) > 127 ? 255 : 0, Color.blue(c) > 127 ? 255 : 0);
	}
}
