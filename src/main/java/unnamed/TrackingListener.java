package unnamed;

import android.util.Pair;

import java.util.List;

/**
 * Receives the consent screen's page views, clicks and lifecycle states; App forwards them to IWA.
 */
public interface TrackingListener {
	void onStateResumed(int activityId);

	void onStatePaused(int activityId);

	void onEventWithValues(String category, String action, String label, List<Pair<String, String>> valuesWithNames);

	void onEvent(String category, String action, String label);

	void onPageView();

	void onEndPageView();
}
