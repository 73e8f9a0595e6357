// Stand-in for the about-us library (not served here): what the about screen shows.
package pl.zenteno.android.aboutUs.connector;

public final class AboutUsOptions {
	public final String appName;
	public final String versionName;
	public final int versionCode;
	public final boolean showPrivacy;
	public final boolean showOtherApps;
	public final String content;
	public final String contact;

	public AboutUsOptions(String appName, String versionName, int versionCode, boolean showPrivacy,
			boolean showOtherApps, String content, String contact) {
		this.appName = appName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.showPrivacy = showPrivacy;
		this.showOtherApps = showOtherApps;
		this.content = content;
		this.contact = contact;
	}
}
