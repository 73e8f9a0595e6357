package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * What the tracker knows of the app: the user-installed apps beside it and its per-install id.
 */
public final class AppInfo {
	private static final String PREFS = "iwa";

	/** Package names of the apps the user installed, sorted, comma-separated. */
	public String installedApps(Context context) {
		List<String> names = new ArrayList<>();
		for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				names.add(app.packageName);
			}
		}
		Collections.sort(names);
		return TextUtils.join(",", names);
	}

	public String appId(Context context) {
		return keptId(context, "app_id");
	}

	/** An id generated on first use and kept in the app's preferences, so once per install. */
	static String keptId(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(key, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(key, id).apply();
		}
		return id;
	}
}
