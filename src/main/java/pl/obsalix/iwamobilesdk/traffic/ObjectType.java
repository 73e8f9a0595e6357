package pl.obsalix.iwamobilesdk.traffic;

/**
 * Kind of object a page view shows, sent as the page view's "object_type".
 */
public enum ObjectType {
	ARTICLE, GALLERY, VIDEO
}
