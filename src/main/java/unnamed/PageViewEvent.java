/*
 * Builds the "pageview" TrackRequest.Event by putting each constructor argument under its own key.
 * Missing values such as an unknown location are handed to put unchanged.
 */
package unnamed;

import pl.obsalix.iwamobilesdk.traffic.ObjectType;

/**
 * A page view; push marks a continued view of the same page.
 */
public final class PageViewEvent extends TrackRequest.Event {
	public PageViewEvent(long firstPageViewStart, String pageName, String title, String referrer, String categories,
			ObjectType type, Integer objectId, boolean push, Double longitude, Double latitude, boolean pageView) {
		super("pageview");
		put("page", pageName);
		put("title", title);
		put("referrer", referrer);
		put("categories", categories);
		put("object_type", type);
		put("object_id", objectId);
		put("push", push);
		put("first_pv", firstPageViewStart);
		put("lon", longitude);
		put("lat", latitude);
		put("page_view", pageView);
	}
}
