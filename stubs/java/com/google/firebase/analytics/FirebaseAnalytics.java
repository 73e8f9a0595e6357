// Stand-in for Firebase Analytics (not served here): keeps and logs the events it is given.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	/** Events in the order logged: name and parameters. */
	public final List<Pair<String, Bundle>> events = new ArrayList<>();

	public static final class Event {
		public static final String SCREEN_VIEW = "screen_view";
	}

	public static final class Param {
		public static final String SCREEN_NAME = "screen_name";
		public static final String SCREEN_CLASS = "screen_class";
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		events.add(new Pair<>(name, params));
		Log.i("FirebaseAnalytics", name + " " + params);
	}
}
