package unnamed;

import java.util.Map;
import java.util.UUID;

/**
 * One tracker session: a fresh id and its start (epoch seconds) for each init.
 */
public final class SessionInfo {
	private final String id = UUID.randomUUID().toString();
	private final long start = System.currentTimeMillis() / 1000;

	void addTo(Map<String, String> fields) {
		fields.put("session", id);
		fields.put("session_start", String.valueOf(start));
	}
}
