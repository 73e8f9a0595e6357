/*
 * Follows the first launch through StartActivity. It starts ConsentActivity for a result; on
 * RESULT_OK it starts MainActivity and finishes, and on RESULT_CANCELED it only finishes. The
 * first test also agrees on the consent screen and prints the main screen's views. It then checks
 * that a second launch skips consent and waits for IWA's pageview, info, event and pageend hits at
 * a local server.
 */
package pl.zenteno.android.mybaby.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import iwaserver.MeasurementServer;
import pl.obsalix.iwamobilesdk.IWA;
import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import unnamed.StartInitialFragment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private MeasurementServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		// The property is cleared even when a test never set it, so no later test picks up a dead
		// port.
		System.clearProperty("iwa.port");
	}

	@Test
	public void startsThroughConsentToTheFirstRunFormAndReportsToIwa() throws Exception {
		server = new MeasurementServer(0);
		System.setProperty("iwa.port", String.valueOf(server.port()));
		// IWA is initialised after the port property is set, so its hits go to this server.
		IWA.INSTANCE.init(RuntimeEnvironment.getApplication(), "MOJE_DZIECKO");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity.IntentForResult consent = shadowOf(start).getNextStartedActivityForResult();
		assertEquals(RodoAppConnector.ConsentActivity.class.getName(), consent.intent.getComponent().getClassName());
		// Robolectric also records the for-result start as a plain start; taking it here leaves
		// later reads to show only what follows consent.
		shadowOf(start).getNextStartedActivity();

		ActivityController<RodoAppConnector.ConsentActivity> screen =
				Robolectric.buildActivity(RodoAppConnector.ConsentActivity.class, consent.intent).setup();
		// Child 1 of the consent layout root under android.R.id.content is the view whose click
		// yields RESULT_OK.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(1).performClick();
		screen.pause();
		assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
		// Robolectric doesn't pass results between activities on its own, so the result is handed
		// to StartActivity here.
		shadowOf(start).receiveResult(consent.intent, Activity.RESULT_OK, null);
		Intent main = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// The README's start command: prints what the main screen shows after the launcher.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StartInitialFragment);
		System.out.println("Main screen: " + activity.toolbarTitle.getText());
		print(activity.findViewById(R.id.fragment_container));

		// Once consent is given, a new StartActivity goes straight to MainActivity, and the DFP
		// keyword's value is yes.
		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("yes", RodoAppConnector.getDFPKeyword().second);

		List<Map<String, String>> hits = server.hits();
		// Polls for up to about 10 s until at least four hits arrive.
		for (int i = 0; i < 400 && hits.size() < 4; i++) {
			Thread.sleep(25);
			hits = server.hits();
		}
		StringBuilder types = new StringBuilder();
		hits.forEach(hit -> types.append(hit.get("type")).append(' '));
		// Other hits may come before or after; the test requires only these four in a row.
		assertTrue(types.toString(), types.toString().contains("pageview info event pageend"));
	}

	private static void print(View view) {
		// A DatePicker prints its date instead of its child views; getMonth is zero-based, hence
		// the + 1.
		if (view instanceof DatePicker) {
			DatePicker date = (DatePicker) view;
			System.out.printf("  DatePicker: %d-%02d-%02d%n", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
			return;
		}
		// Only TextViews on screen are printed, with the hint in brackets when there is one;
		// subclasses such as Button and EditText count too.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		// Checking ViewGroup in the loop condition lets plain views skip recursion.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}

	@Test
	public void backingOutOfConsentCloses() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity.IntentForResult consent = shadowOf(start).getNextStartedActivityForResult();
		shadowOf(start).getNextStartedActivity();
		// Cancelling consent finishes StartActivity, and nothing else is started.
		shadowOf(start).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
		assertTrue(start.isFinishing());
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
