/*
 * An insertion-ordered map: set overwrites an existing key in place, and getAll returns a copy, so
 * changes to the result leave the stored pairs untouched.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key-value pairs added to every app event until cleared.
 */
public final class CustomVariables {
	private final Map<String, String> values = new LinkedHashMap<>();

	public void set(String key, String value) {
		values.put(key, value);
	}

	public void clear(String key) {
		values.remove(key);
	}

	public void clearAll() {
		values.clear();
	}

	public Map<String, String> getAll() {
		return new LinkedHashMap<>(values);
	}
}
