package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which mobile services the device has. One object, reached as INSTANCE, Companion and services.
 */
public final class RemoteConfig {
	public static final RemoteConfig INSTANCE = new RemoteConfig();
	public static final RemoteConfig Companion = INSTANCE;
	public static final RemoteConfig services = INSTANCE;

	private boolean initialized;
	private boolean hms;

	private RemoteConfig() {
	}

	public void init(Context context) {
		PackageManager pm = context.getPackageManager();
		hms = installed(pm, "com.huawei.hwid") && !installed(pm, "com.google.android.gms");
		initialized = true;
	}

	private static boolean installed(PackageManager pm, String packageName) {
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when the device has Huawei's mobile services and not Google's. */
	public boolean isHms() {
		return hms;
	}

	public boolean isEnabled() {
		return initialized;
	}
}
