package unnamed;

/**
 * Whether debug behaviour is on; reached as DebugConfig.Companion.
 */
public final class DebugConfig {
	public static final DebugConfig Companion = new DebugConfig();

	private boolean enabled;

	private DebugConfig() {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
