package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Lifecycle of the app's activities by id; the app is in the foreground while any is resumed.
 */
public final class AppState {
	private final Map<Integer, Boolean> resumed = new HashMap<>();

	public synchronized void onCreated(int id) {
		resumed.put(id, false);
	}

	public synchronized void onResumed(int id) {
		resumed.put(id, true);
	}

	public synchronized void onPaused(int id) {
		resumed.put(id, false);
	}

	public synchronized boolean isForeground() {
		return resumed.containsValue(true);
	}
}
