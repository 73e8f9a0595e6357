/*
 * Launches MainActivity under Robolectric and runs the main looper over five seconds of looper
 * time so that its delayed calls fire. It then waits for the 29 hits they send and checks their
 * types in order and some fields as printed. Hits are read over HTTP from the server's GET
 * endpoint, so this also works with a server running outside the test.
 */
package pl.obsalix.iwamobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import iwaserver.MeasurementServer;
import pl.zenteno.android.mybaby.R;

/**
 * Runs the demo activity's whole timed sequence against the stand-in server at -Diwa.port (else
 * one of its own) and prints the hits the server received in that run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IwaDemoTest {
	private static final int HITS = 29;

	@Test
	public void demoSequenceReachesServerInOrder() throws Exception {
		// A server is started only when no port property is set. own stays null otherwise, so
		// finally stops and clears only what this test created.
		MeasurementServer own = System.getProperty("iwa.port") == null ? IWATest.startServer() : null;
		try {
			IWATest.reset();
			// before counts the hits already on a shared server, so only this run's hits are
			// sliced off and compared.
			int before = received().size();
			Robolectric.buildActivity(MainActivity.class).setup();
			// idleFor runs tasks posted with delays up to five seconds of looper time without
			// waiting that long in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			List<String> hits = received();
			// Polls for up to about 20 s until this run's 29 hits are in.
			for (int i = 0; i < 800 && hits.size() < before + HITS; i++) {
				Thread.sleep(25);
				hits = received();
			}
			hits = hits.subList(before, hits.size());
			hits.forEach(System.out::println);

			List<String> types = new ArrayList<>();
			for (String hit : hits) {
				// Each line is a map's text form starting {type=…; a line that doesn't match is
				// kept whole so a failing assertion shows it.
				Matcher type = Pattern.compile("\\{type=(\\w+)").matcher(hit);
				types.add(type.find() ? type.group(1) : hit);
			}
			assertEquals(Arrays.asList("account", "pageview", "info", "pageview", "info", "event", "stream", "stream",
					"stream", "stream", "stream", "stream", "stream", "pageend", "pageview", "info", "event", "pageend",
					"pageview", "info", "event", "event", "event", "event", "pageend", "account", "pageend", "pageend",
					"pageend"), types);
			assertTrue(hits.get(0).contains("account=new,"));
			assertTrue(hits.get(3).contains("page=startowa1, title=superowy tytuł 1, referrer=testTwoEndPageInRow"));
			assertTrue(hits.get(5).contains("cv_test_1=test_1_value, cv_test_2=test_2_value,"));
			assertFalse(hits.get(16).contains("cv_test_1"));
			assertTrue(hits.get(19).contains("profiling=true, agree=mi=0&mp=0&an=1,"));
			assertTrue(hits.get(22).contains("ec2=akcja5, ec3=label5, cv_keyA=valueA, cv_keyB=valueB,"));
			assertFalse(hits.get(23).contains("cv_key"));
			assertTrue(hits.get(28).contains("account=newest,"));
		} finally {
			if (own != null) {
				own.stop();
				System.clearProperty("iwa.port");
			}
		}
	}

	/** What the server has received, one hit a line (its GET answer). */
	private static List<String> received() throws IOException {
		// The endpoint string resource takes the port as its format argument.
		String endpoint = RuntimeEnvironment.getApplication().getString(R.string.iwa_endpoint, System.getProperty("iwa.port"));
		try (InputStream in = new URL(endpoint).openStream()) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// An empty body means no hits; splitting "" would instead give one empty element.
			return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
		}
	}
}
