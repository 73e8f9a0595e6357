package unnamed;

import android.util.Pair;

import java.util.List;

import pl.obsalix.iwamobilesdk.IWA;

/**
 * Demo task: one IWA event, with variables for this event only when a pair list is given.
 */
public final class CategoryEvent implements Runnable {
	private final List<Pair<String, String>> variables;
	private final String category, action, label;

	public CategoryEvent(List<Pair<String, String>> variables, String category, String action, String label) {
		this.variables = variables;
		this.category = category;
		this.action = action;
		this.label = label;
	}

	@Override
	public void run() {
		if (variables == null) {
			IWA.INSTANCE.onEvent(category, action, label);
		} else {
			IWA.INSTANCE.onEvent(variables, category, action, label);
		}
	}
}
