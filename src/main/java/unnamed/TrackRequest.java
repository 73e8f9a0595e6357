package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One hit for the measurement server: the fields of the one event it wraps.
 */
public final class TrackRequest {
	private final Event event;

	public TrackRequest(Event event) {
		this.event = event;
	}

	Map<String, String> fields() {
		return new LinkedHashMap<>(event.fields);
	}

	/**
	 * An event's fields, "type" first, in the order they are sent; null values are left out.
	 */
	public abstract static class Event {
		final Map<String, String> fields = new LinkedHashMap<>();

		Event(String type) {
			fields.put("type", type);
		}

		final void put(String key, Object value) {
			if (value != null) {
				fields.put(key, String.valueOf(value));
			}
		}
	}
}
