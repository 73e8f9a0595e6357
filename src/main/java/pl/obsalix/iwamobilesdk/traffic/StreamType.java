package pl.obsalix.iwamobilesdk.traffic;

/**
 * Kind of stream a stream event reports on.
 */
public enum StreamType {
	CONTENT
}
