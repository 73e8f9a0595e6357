// Stand-in for the about-us library (not served here): the host is told of a privacy click.
package pl.zenteno.android.aboutUs.utils;

public interface AboutUsPrivacyListener {
	void onPrivacyClick();
}
