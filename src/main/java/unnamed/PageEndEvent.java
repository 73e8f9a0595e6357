package unnamed;

/**
 * End of a page view: its length in seconds (pvl) and how far the page was scrolled.
 */
public final class PageEndEvent extends TrackRequest.Event {
	public PageEndEvent(long pvl, float slidePageY, float slideScreenY, float slideScreenYPercent, boolean slideIsEndPage) {
		super("pageend");
		put("pvl", pvl);
		put("slide_page_y", slidePageY);
		put("slide_screen_y", slideScreenY);
		put("slide_screen_y_percent", slideScreenYPercent);
		put("slide_is_end_page", slideIsEndPage);
	}
}
