/*
 * A single enum instance gathers app, device and session details in init and hands them to a
 * ConnectionManager. It then turns page views, page ends, custom events and stream actions into
 * TrackRequest objects sent through that manager. init must run first: it creates the
 * ConnectionManager and the CustomVariables store, and most tracking methods throw
 * IllegalStateException through checkConnManager if it has not run. State carried between calls
 * includes the page-view start times, the last page name and title, the custom variables attached
 * to each custom event, the location, and the consent values. Every page view is followed by an
 * info event carrying the current consent values.
 */
package pl.obsalix.iwamobilesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import kotlin.Unit;

import pl.obsalix.iwamobilesdk.traffic.ObjectType;
import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;

import unnamed.AppInfo;
import unnamed.AppState;
import unnamed.ConnectionManager;
import unnamed.CustomEvent;
import unnamed.CustomVariables;
import unnamed.DeviceInfo;
import unnamed.InfoEvent;
import unnamed.LoadData;
import unnamed.Logger;
import unnamed.LocationProvider;
import unnamed.PageEndEvent;
import unnamed.PageViewEvent;
import unnamed.RemoteConfig;
import unnamed.SessionInfo;
import unnamed.SetupParams;
import unnamed.StreamEvent;
import unnamed.StreamPosition;
import unnamed.TrackRequest;

public enum IWA {
	INSTANCE;

	/**
	 * Used as the fallback referrer and as the default categories value in onPageView.
	 */
	private static final String INSIDE_APP_REFERRER = "direct";
	/**
	 * These static values are read once, when the enum class initialises, so a later locale change
	 * does not reach them.
	 */
	private static final String SYSTEM_LANGUAGE = Locale.getDefault().toString();
	private static final String SYSTEM_NAME = "Android";
	private static final String SYSTEM_VERSION = Build.VERSION.RELEASE;
	private static final String DEVICE_MODEL = Build.DEVICE;
	private static final String SYSTEM_PRODUCER = Build.MANUFACTURER;
	/**
	 * Seconds since the epoch; zero means no page view has started yet. Both are static, so
	 * repeated init calls do not reset them.
	 */
	private static long firstPageViewStart;
	private static long latestPageViewStart;

	/**
	 * Filled asynchronously by the location callback in init, so page views sent before that
	 * callback fires carry null coordinates.
	 */
	private Double longitude = null;
    private Double latitude = null;
    private final boolean isPageView;
    public final AppState appState;
	private String appName;
	/**
	 * Stays at this default if the package lookup in init throws.
	 */
	private String appVersion = "0.0.0";
	/**
	 * Built from the app name with each run of whitespace replaced by a single underscore, and
	 * sent as the first field of every custom event.
	 */
	private String eventEc0;
    private String lastPageTitle;
	private String installedApps;
	private String lastPageName;
	private String globalAppId;
	private ConnectionManager connManager;
	private CustomVariables customVariables;
	private SetupParams.Builder setupParamsBuilder;
	private boolean profilingAccepted = false;
	private String agree = null;

	IWA() {
        this.isPageView = true;
        this.appState = new AppState();
	}

	public void init(Context context, String appName) {
		init(context, appName, new SetupParams.Builder());
	}

	public void init(Context context, String appName, SetupParams.Builder setupParams) {
		// Logging is enabled only for debuggable builds, as read from the application's manifest
		// flags.
		boolean isDebug =(context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		Logger.setDebug(isDebug);

        // The suffix is added before appName, eventEc0 and the log line are derived, so all of
        // them carry it.
        if(RemoteConfig.INSTANCE.isHms())
			appName += "_HMS";

		Logger.log("setup(%s)", appName);
		this.setupParamsBuilder = setupParams;
		this.customVariables = new CustomVariables();
		this.appName = appName;
		// For example, "My  App" becomes "My_App", because the two spaces form one whitespace run.
		this.eventEc0 = appName.replaceAll("\\s+", "_");
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			this.appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		AppInfo appInfo = new AppInfo();
		this.installedApps = appInfo.installedApps(context);
		this.globalAppId = appInfo.appId(context);

		// Location is requested only when the coarse permission is granted. The callbacks return
		// Unit because the provider takes Kotlin function types.
		if (isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			new LocationProvider(context).requestLocation(location -> {
				if (location != null) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					Logger.log("gps, last location: %s, %s", longitude, latitude);
				} else {
					Logger.log("gps, location is null");
				}
				return Unit.INSTANCE;
			}, exception -> {
				Logger.log("gps, exception: %s", exception);
				return Unit.INSTANCE;
			});
		} else {
			Logger.log("gps, not granted");
		}
		// Created last because buildLoadData reads appName, appVersion, installedApps and
		// globalAppId, which are all set above. Each further init call replaces the manager.
		this.connManager = new ConnectionManager(setupParamsBuilder, context,  buildLoadData(context));
	}

	/**
	 * Requires init, since connManager is null until init runs.
	 */
	public String getIDFA() {
		return connManager.getIdfa();
	}

	/**
	 * A stored variable is attached to every later onEvent until it is cleared. Requires init,
	 * which creates the store.
	 */
	public void setCustomVariable(String key, String value) {
		this.customVariables.set(key, value);
	}

	public void clearCustomVariable(String key) {
		this.customVariables.clear(key);
	}

	/**
	 * Sets the account on the builder that was passed to init and sends the rebuilt params to the
	 * current manager; requires init.
	 */
	public void updateAppAccount(String appAccount) {
		Logger.log("updateAppAccount()");
		this.connManager.updateAccount(this.setupParamsBuilder.appAccount(appAccount).build());
	}

    public void clearAllCustomVariables() {
		this.customVariables.clearAll();
	}

	private LoadData buildLoadData(Context context) {
		Logger.log("onLoad(%s, %s, %s)", globalAppId, appName, appVersion);
		DeviceInfo deviceInfo = new DeviceInfo(SYSTEM_LANGUAGE, SYSTEM_NAME, SYSTEM_VERSION, DEVICE_MODEL, SYSTEM_PRODUCER,  context);
		SessionInfo sessionInfo = new SessionInfo();
		return new LoadData(globalAppId, appName, appVersion, installedApps, sessionInfo, deviceInfo);
	}

	/**
	 * Guards the tracking methods, so a call made before init fails with this message rather than
	 * a NullPointerException.
	 */
	private void checkConnManager() {
		if (connManager == null) {
			throw new IllegalStateException("Execute IWA.INSTANCE.init(..) before any other method");
		}
	}

	public void onEndPageView() {
		Logger.log("onEndPageView()");
		// Zeros and false stand for "no scroll data".
		onEndPageView(0f, 0f, 0f, false);
	}

	public void onEndPageView(float slidePageY, float slideScreenY, float slideScreenYPercent, boolean slideIsEndPage) {
        // This check runs before checkConnManager, so with no page view started the call only logs
        // a warning and returns, even if init never ran.
        if(IWA.latestPageViewStart == 0) {
            Logger.warn("onEndPageView shouldn't be call before any onPageView!!");
            return;
        }
		Logger.log("onEndPageView(%f, %f, %f, %b)", slidePageY, slideScreenY, slideScreenYPercent, slideIsEndPage);
		checkConnManager();
		// Page length in whole seconds: a page started at 1000 s and ended at 1042 s gives 42.
		long pvl = (System.currentTimeMillis() / 1000) - this.latestPageViewStart;
		connManager.send(new TrackRequest(new PageEndEvent(pvl, slidePageY, slideScreenY, slideScreenYPercent, slideIsEndPage)));
	}

	public void onPageView(String pageName) {
		Logger.log("onPageView(pageName: %s)", pageName);
		onPageView(pageName, null,  null,null,null,null,false);
	}

	public void onPageView(String pageName, String referrer) {
		Logger.log("onPageView(pageName: %s, referrer: %s)", pageName, referrer);
		// The referrer is also passed as categories, so a null referrer falls back to the last
		// page name while categories falls back to "direct".
		onPageView(pageName, null, referrer, referrer, null, null, false);
	}

	public void onPageViewContinue() {
		Logger.log("onPageViewContinue()");
		// Repeats the last page with push set to true, which leaves latestPageViewStart unchanged,
		// so the page-end length still counts from the original start. Before any page view, both
		// the name and the title are null.
		onPageView(this.lastPageName,this.lastPageTitle,null, null, null,null,true);
	}

	public void onPageView(String pageName, String title, String referrer, String categories, ObjectType type, Integer objectId, boolean push) {
		Logger.log("onPageView(%s, %s, %s, %s, %b)", pageName, title, referrer, categories, push);
		checkConnManager();
		// Set only once per process and sent with every page view.
		if (firstPageViewStart == 0) {
			firstPageViewStart = System.currentTimeMillis() / 1000;
		}
		// A push view keeps the current start time, so it does not restart the page timer.
		if (!push) {
			latestPageViewStart = System.currentTimeMillis() / 1000;
		}

		// Example: after onPageView("home"), a call to onPageView("news") gets referrer "home";
		// the very first view gets "direct".
		if (referrer == null) {
			referrer = (lastPageName != null) ? lastPageName : INSIDE_APP_REFERRER;
		}
		if (categories == null) {
            categories = INSIDE_APP_REFERRER;
        }

		PageViewEvent event = new PageViewEvent(firstPageViewStart, pageName, title, referrer, categories, type, objectId, push, longitude,  latitude, true);
		connManager.send(new TrackRequest(event));
		// Updated only after sending, so the event above still used the previous page as its
		// referrer.
		lastPageName = pageName;
		lastPageTitle = title;
		// Uses the consent values held at this moment; a later setProfilingAccepted or setAgree
		// call takes effect from the next page view.
		onInfo(profilingAccepted, agree);
	}

	public void onEvent(String... args) {
		Logger.log("onEvent(" + eventEc0 + ", " + Arrays.toString(args) + ")");
		checkConnManager();
		// Attaches whatever custom variables are set when the event is built.
		CustomEvent customEvent = new CustomEvent(eventEc0, args);
		customEvent.setCustomVariables(customVariables.getAll());
		connManager.send(new TrackRequest(customEvent));
	}

	public void onEvent(List<Pair<String, String>> customVariables, String... args) {
		Logger.log("onEventWithCustomVariables(" + eventEc0 + ", " + Arrays.toString(args) + ")");
		checkConnManager();
		// The pairs sit in the shared store only for the inner onEvent call.
		for (Pair<String, String> var : customVariables) {
			INSTANCE.setCustomVariable(var.first, var.second);
		}
		onEvent(args);
		// Entries are removed by key and not restored, so a key that already had a value before
		// this call is also cleared.
		for (Pair<String, String> var : customVariables) {
			INSTANCE.clearCustomVariable(var.first);
		}
	}

	private void onInfo(boolean profilingAccepted, String agree) {
		Logger.log("onInfo(%b)", profilingAccepted);
		checkConnManager();
		// Measured from the latest non-push page view. Right after a new page view, that start was
		// just set, so this is normally 0.
		long pvl = (System.currentTimeMillis() / 1000) - this.latestPageViewStart;
		connManager.send(new TrackRequest(new InfoEvent(pvl, profilingAccepted, agree)));
	}

	public void onStream(StreamType type, StreamAction action, int id, int amount, String organization, String op, String contentName, Integer position) {
		// type and action must be non-null because name() is called on them. position may be
		// null.
		Logger.log("onStream(%s, %s, %d, %d, %s, %s, %s, %d)", type.name(), action.name(), id, amount, organization, op, contentName, position);
		checkConnManager();
		// position is wrapped as given, including null.
		StreamPosition streamPosition = new StreamPosition(position);
		StreamEvent streamEvent = new StreamEvent(type, action, id, amount, organization, op, contentName, streamPosition);
		connManager.send(new TrackRequest(streamEvent));
	}

	public String getGlobalAppId() {
		return globalAppId;
	}

	public void setProfilingAccepted(boolean profilingAccepted) {
		Logger.log("setProfilingAccepted(%b)", profilingAccepted);
		this.profilingAccepted = profilingAccepted;
	}

	public void setAgree(String agree) {
		Logger.log("setAgree(%s)", agree);
		this.agree = agree;
	}

    /**
     * Used by init for the coarse location check; returns true only when the permission is
     * currently granted.
     */
    public boolean isGranted(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
