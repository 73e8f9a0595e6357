package unnamed;

/**
 * The user's consent values, sent after each page view.
 */
public final class InfoEvent extends TrackRequest.Event {
	public InfoEvent(long pvl, boolean profilingAccepted, String agree) {
		super("info");
		put("pvl", pvl);
		put("profiling", profilingAccepted);
		put("agree", agree);
	}
}
