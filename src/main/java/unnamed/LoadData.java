/*
 * Holds the app, session and device values gathered once and writes them into a hit's field map,
 * where SessionInfo and DeviceInfo each add their own keys.
 */
package unnamed;

import java.util.Map;

/**
 * What init gathers once and every hit carries: app, session and device.
 */
public final class LoadData {
	private final String appId, appName, appVersion, installedApps;
	private final SessionInfo session;
	private final DeviceInfo device;

	public LoadData(String appId, String appName, String appVersion, String installedApps, SessionInfo session, DeviceInfo device) {
		this.appId = appId;
		this.appName = appName;
		this.appVersion = appVersion;
		this.installedApps = installedApps;
		this.session = session;
		this.device = device;
	}

	void addTo(Map<String, String> fields) {
		fields.put("app_id", appId);
		fields.put("app_name", appName);
		// String.valueOf turns a null version into the text "null", while the other app fields are
		// put unchanged.
		fields.put("app_version", String.valueOf(appVersion));
		fields.put("installed_apps", installedApps);
		session.addTo(fields);
		device.addTo(fields);
	}
}
