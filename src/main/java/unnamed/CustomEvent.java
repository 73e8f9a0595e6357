package unnamed;

import java.util.Map;

/**
 * An app event: ec0 is the app's name, ec1.. the caller's values (category, action, label).
 */
public final class CustomEvent extends TrackRequest.Event {
	public CustomEvent(String ec0, String... args) {
		super("event");
		put("ec0", ec0);
		for (int i = 0; i < args.length; i++) {
			put("ec" + (i + 1), args[i]);
		}
	}

	public void setCustomVariables(Map<String, String> variables) {
		for (Map.Entry<String, String> var : variables.entrySet()) {
			put("cv_" + var.getKey(), var.getValue());
		}
	}
}
