/*
 * Drives the IWA tracker singleton end to end under Robolectric and checks the hits a local
 * MeasurementServer records. setUp starts a server, points the tracker at it through the iwa.port
 * property, initialises RemoteConfig, and then clears the singleton's page and connection fields.
 * Hits may arrive after the tracking calls return, so hits(n) polls before asserting. tearDown
 * stops the server and drops the property, so each test sees only its own hits.
 */
package pl.obsalix.iwamobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import iwaserver.MeasurementServer;
import unnamed.RemoteConfig;
import unnamed.SetupParams;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IWATest {
	private MeasurementServer server;
	private Context context;

	/** A stand-in server on a free port, which the tracker's port setting then points at. */
	static MeasurementServer startServer() throws IOException {
		// Port 0 is passed, so port() supplies the real number that the property must carry.
		MeasurementServer server = new MeasurementServer(0);
		System.setProperty("iwa.port", String.valueOf(server.port()));
		return server;
	}

	/** IWA is one per process: back to its state before any init and page view. */
	static void reset() throws ReflectiveOperationException {
		// Long fields must get 0L because Field.set with null on a primitive field throws; every
		// other field is set to null.
		for (String name : new String[] {"connManager", "lastPageName", "lastPageTitle", "latestPageViewStart", "firstPageViewStart"}) {
			Field field = IWA.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(IWA.INSTANCE, field.getType() == long.class ? (Object) 0L : null);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = startServer();
		context = RuntimeEnvironment.getApplication();
		// RemoteConfig is initialised before any IWA init; the package test repeats this after
		// changing installed packages.
		RemoteConfig.INSTANCE.init(context);
		reset();
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing the property keeps later tests from picking up this stopped server's port.
		System.clearProperty("iwa.port");
	}

	private List<Map<String, String>> hits(int count) throws InterruptedException {
		// Waits up to 800 × 25 ms, about 20 s, for count hits. It then asserts the exact count, so
		// extra hits also fail.
		for (int i = 0; i < 800 && server.hits().size() < count; i++) {
			Thread.sleep(25);
		}
		List<Map<String, String>> hits = server.hits();
		assertEquals(count, hits.size());
		return hits;
	}

	private void init(String appName, String account) {
		// Each call re-initialises the singleton; tests call it again to re-read the stored ids or
		// the remote config.
		IWA.INSTANCE.init(context, appName, new SetupParams.Builder().appAccount(account));
	}

	@Test
	public void pageViewAndEventReachServerInOrderWithAppAccountAndIdfa() throws Exception {
		// The two spaces show that app_name is sent as given, while ec0 of the event gets my_app.
		init("my  app", "acc");
		IWA.INSTANCE.onPageView("home");
		IWA.INSTANCE.onEvent("cat", "act", "lab");

		// Three hits arrive: the page view is followed by an info hit before the event.
		List<Map<String, String>> hits = hits(3);
		assertEquals("pageview", hits.get(0).get("type"));
		assertEquals("home", hits.get(0).get("page"));
		assertEquals("info", hits.get(1).get("type"));
		Map<String, String> event = hits.get(2);
		assertEquals(Arrays.asList("event", "my_app", "cat", "act", "lab"),
				Arrays.asList(event.get("type"), event.get("ec0"), event.get("ec1"), event.get("ec2"), event.get("ec3")));
		// String.valueOf turns a null versionName into the text null, which is then what each hit
		// must carry.
		String version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		for (Map<String, String> hit : hits) {
			assertEquals(IWA.INSTANCE.getGlobalAppId(), hit.get("app_id"));
			assertEquals("my  app", hit.get("app_name"));
			assertEquals(version, hit.get("app_version"));
			assertEquals("acc", hit.get("account"));
			assertEquals(IWA.INSTANCE.getIDFA(), hit.get("idfa"));
			// No activity is started in this test, and every hit must report foreground as false.
			assertEquals("false", hit.get("foreground"));
		}
	}

	@Test
	public void callsBeforeInitThrowAndPageEndBeforePageViewSendsNothing() throws Exception {
		// Ending a page before init passes silently, but a page view or event before init throws
		// IllegalStateException.
		IWA.INSTANCE.onEndPageView();
		assertThrows(IllegalStateException.class, () -> IWA.INSTANCE.onPageView("home"));
		assertThrows(IllegalStateException.class, () -> IWA.INSTANCE.onEvent("cat"));

		init("app", null);
		// After init, ending a page that was never viewed sends nothing, so the marker event is
		// the only hit.
		IWA.INSTANCE.onEndPageView();
		IWA.INSTANCE.onEvent("marker");
		// ec1 carries the event category; ec0 holds the app name, as the first test shows.
		assertEquals("marker", hits(1).get(0).get("ec1"));
	}

	@Test
	public void referrerDefaultsToDirectThenPreviousPage() throws Exception {
		init("app", null);
		IWA.INSTANCE.onPageView("first");
		IWA.INSTANCE.onPageView("second");
		IWA.INSTANCE.onPageView("third", "outside");

		// Each page view yields a pageview and an info hit, so the three page views sit at 0, 2
		// and 4.
		List<Map<String, String>> hits = hits(6);
		// The first referrer is direct and the second is the previous page. The explicit second
		// argument overrides it and is also sent as categories.
		assertEquals("direct", hits.get(0).get("referrer"));
		assertEquals("first", hits.get(2).get("referrer"));
		assertEquals("outside", hits.get(4).get("referrer"));
		assertEquals("outside", hits.get(4).get("categories"));
	}

	@Test
	public void customVariablesGoWithLaterEventsAndPairsWithOneEventOnly() throws Exception {
		init("app", null);
		// A variable set here goes with every later event as cv_<name> until it is cleared. Pairs
		// passed to onEvent go with that one event only.
		IWA.INSTANCE.setCustomVariable("kept", "1");
		IWA.INSTANCE.setCustomVariable("gone", "2");
		IWA.INSTANCE.clearCustomVariable("gone");
		IWA.INSTANCE.onEvent(Arrays.asList(new Pair<>("once", "v")), "e1");
		IWA.INSTANCE.onEvent("e2");
		IWA.INSTANCE.clearAllCustomVariables();
		IWA.INSTANCE.onEvent("e3");

		List<Map<String, String>> hits = hits(3);
		// Trace: e1 has cv_kept and cv_once but not cv_gone, e2 has only cv_kept, and e3, sent
		// after clearAll, has neither.
		assertEquals("1", hits.get(0).get("cv_kept"));
		assertEquals("v", hits.get(0).get("cv_once"));
		assertFalse(hits.get(0).containsKey("cv_gone"));
		assertEquals("1", hits.get(1).get("cv_kept"));
		assertFalse(hits.get(1).containsKey("cv_once"));
		assertFalse(hits.get(2).containsKey("cv_kept"));
	}

	@Test
	public void updateAccountTellsServerAndChangesLaterHits() throws Exception {
		init("app", "old");
		IWA.INSTANCE.onEvent("before");
		IWA.INSTANCE.updateAppAccount("new");
		IWA.INSTANCE.onEvent("after");

		// updateAppAccount sends its own account hit between the two events, and hits after it
		// carry the new account.
		List<Map<String, String>> hits = hits(3);
		assertEquals("old", hits.get(0).get("account"));
		assertEquals(Arrays.asList("account", "new"), Arrays.asList(hits.get(1).get("type"), hits.get(1).get("account")));
		assertEquals("new", hits.get(2).get("account"));
	}

	@Test
	public void idfaAndAppIdAreKeptPerInstall() {
		init("app", null);
		String idfa = IWA.INSTANCE.getIDFA();
		String appId = IWA.INSTANCE.getGlobalAppId();
		// A second init keeps both ids, so they outlive re-initialisation.
		init("app", null);
		assertEquals(idfa, IWA.INSTANCE.getIDFA());
		assertEquals(appId, IWA.INSTANCE.getGlobalAppId());

		// Clearing the iwa preferences makes the next init produce new ids, which shows both are
		// kept there. commit clears synchronously before init runs.
		context.getSharedPreferences("iwa", Context.MODE_PRIVATE).edit().clear().commit();
		init("app", null);
		assertNotEquals(idfa, IWA.INSTANCE.getIDFA());
		assertNotEquals(appId, IWA.INSTANCE.getGlobalAppId());
	}

	@Test
	public void appNameGetsHmsSuffixOnlyWithHuaweiServicesAndNoGoogleOnes() throws Exception {
		// With only the first package installed the name gains _HMS in app_name and ec0. Once the
		// second package is added, the plain name returns.
		install("com.huawei.hwid");
		RemoteConfig.INSTANCE.init(context);
		init("app", null);
		IWA.INSTANCE.onEvent("x");
		install("com.google.android.gms");
		RemoteConfig.INSTANCE.init(context);
		init("app", null);
		IWA.INSTANCE.onEvent("y");

		// Only the two events arrive, so init alone sends no hit here.
		List<Map<String, String>> hits = hits(2);
		assertEquals("app_HMS", hits.get(0).get("app_name"));
		assertEquals("app_HMS", hits.get(0).get("ec0"));
		assertEquals("app", hits.get(1).get("app_name"));
	}

	/**
	 * Registers a package with Robolectric's package manager shadow so that queries for installed
	 * packages find it.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}
}
