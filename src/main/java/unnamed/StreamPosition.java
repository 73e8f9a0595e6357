package unnamed;

/**
 * Playback position of a stream in seconds; null when not known.
 */
public final class StreamPosition {
	final Integer seconds;

	public StreamPosition(Integer seconds) {
		this.seconds = seconds;
	}
}
