/*
 * Builds the "stream" TrackRequest.Event from a player change, putting each argument under its own
 * key and the position as its seconds value, which may be null.
 */
package unnamed;

import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;

/**
 * A player's state change for one stream.
 */
public final class StreamEvent extends TrackRequest.Event {
	public StreamEvent(StreamType type, StreamAction action, int id, int amount, String organization, String op,
			String contentName, StreamPosition position) {
		super("stream");
		put("stream_type", type);
		put("action", action);
		put("id", id);
		put("amount", amount);
		put("organization", organization);
		put("op", op);
		put("content", contentName);
		put("position", position.seconds);
	}
}
