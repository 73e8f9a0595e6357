package pl.obsalix.iwamobilesdk.traffic;

/**
 * Player state reported by a stream event.
 */
public enum StreamAction {
	INIT, READY, STARTED, PLAY, SEEK, ENDED
}
