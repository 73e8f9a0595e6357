/*
 * Holds the device and system strings given at construction, plus the screen size read once from
 * the display metrics. addTo writes all of them into a hit's field map under fixed keys.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Map;

/**
 * The device and system a hit comes from.
 */
public final class DeviceInfo {
	private final String language, systemName, systemVersion, model, producer, screen;

	public DeviceInfo(String language, String systemName, String systemVersion, String model, String producer, Context context) {
		this.language = language;
		this.systemName = systemName;
		this.systemVersion = systemVersion;
		this.model = model;
		this.producer = producer;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The value is width x height in pixels, such as "1080x2340", captured only at
		// construction.
		this.screen = metrics.widthPixels + "x" + metrics.heightPixels;
	}

	void addTo(Map<String, String> fields) {
		fields.put("lang", language);
		fields.put("os", systemName);
		fields.put("os_version", systemVersion);
		fields.put("model", model);
		fields.put("producer", producer);
		fields.put("screen", screen);
	}
}
