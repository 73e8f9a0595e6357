package pl.zenteno.android.mybaby.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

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

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private MeasurementServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("iwa.port");
	}

	@Test
	public void consentShowsUntilAcceptedAndReportsToIwa() throws Exception {
		server = new MeasurementServer(0);
		System.setProperty("iwa.port", String.valueOf(server.port()));
		IWA.INSTANCE.init(RuntimeEnvironment.getApplication(), "MOJE_DZIECKO");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity.IntentForResult consent = shadowOf(start).getNextStartedActivityForResult();
		assertEquals(RodoAppConnector.ConsentActivity.class.getName(), consent.intent.getComponent().getClassName());
		shadowOf(start).getNextStartedActivity();

		ActivityController<RodoAppConnector.ConsentActivity> screen =
				Robolectric.buildActivity(RodoAppConnector.ConsentActivity.class, consent.intent).setup();
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(1).performClick();
		screen.pause();
		assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
		shadowOf(start).receiveResult(consent.intent, Activity.RESULT_OK, null);
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());

		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("yes", RodoAppConnector.getDFPKeyword().second);

		List<Map<String, String>> hits = server.hits();
		for (int i = 0; i < 400 && hits.size() < 4; i++) {
			Thread.sleep(25);
			hits = server.hits();
		}
		StringBuilder types = new StringBuilder();
		hits.forEach(hit -> types.append(hit.get("type")).append(' '));
		assertTrue(types.toString(), types.toString().contains("pageview info event pageend"));
	}

	@Test
	public void backingOutOfConsentCloses() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity.IntentForResult consent = shadowOf(start).getNextStartedActivityForResult();
		shadowOf(start).getNextStartedActivity();
		shadowOf(start).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
		assertTrue(start.isFinishing());
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
