/*
 * Static helpers that report a screen view to Firebase, and report a tracking event both to
 * Firebase and to IWA. Callers pass in the FirebaseAnalytics instance on every call.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import pl.obsalix.iwamobilesdk.IWA;
import pl.zenteno.android.mybaby.analytics.FirebaseSceen;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * Sends screens to Firebase, and each TrackingEvent to Firebase and to IWA.
 */
public final class AnalyticsHelper {
	private AnalyticsHelper() {
	}

	public static void logScreen(FirebaseAnalytics analytics, Activity activity, FirebaseSceen screen) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.getScreenName());
		// SCREEN_CLASS is the activity's simple class name, so screens shown inside the same
		// activity report the same class.
		params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
		analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
	}

	public static void logEvent(FirebaseAnalytics analytics, TrackingEvent event) {
		// Firebase receives only the event name with an empty bundle; the IWA category, action and
		// label go out on the next line.
		analytics.logEvent(event.getFirebaseEvent(), new Bundle());
		IWA.INSTANCE.onEvent(event.getIwaCategory(), event.getIwaAction(), event.getIwaLabel());
	}
}
