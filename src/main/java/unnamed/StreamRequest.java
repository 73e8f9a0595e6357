/*
 * Stores one stream event's arguments and, when run, forwards them in the same order to
 * IWA.onStream. Position stays a boxed Integer so that an unknown position reaches the call as
 * null.
 */
package unnamed;

import pl.obsalix.iwamobilesdk.IWA;
import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;

/**
 * Demo task: one IWA stream event.
 */
public final class StreamRequest implements Runnable {
	private final StreamType type;
	private final StreamAction action;
	private final int id, amount;
	private final String organization, op, contentName;
	private final Integer position;

	public StreamRequest(StreamType type, StreamAction action, int id, int amount, String organization, String op,
			String contentName, Integer position) {
		this.type = type;
		this.action = action;
		this.id = id;
		this.amount = amount;
		this.organization = organization;
		this.op = op;
		this.contentName = contentName;
		this.position = position;
	}

	@Override
	public void run() {
		IWA.INSTANCE.onStream(type, action, id, amount, organization, op, contentName, position);
	}
}
