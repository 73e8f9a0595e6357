package unnamed;

import pl.obsalix.iwamobilesdk.IWA;

/**
 * Demo task: the end of the page view, with how far it was scrolled (zeros when not given).
 */
public final class ScrollEvent implements Runnable {
	private final float slidePageY, slideScreenY, slideScreenYPercent;

	public ScrollEvent() {
		this(0f, 0f, 0f);
	}

	public ScrollEvent(float slidePageY, float slideScreenY, float slideScreenYPercent) {
		this.slidePageY = slidePageY;
		this.slideScreenY = slideScreenY;
		this.slideScreenYPercent = slideScreenYPercent;
	}

	@Override
	public void run() {
		IWA.INSTANCE.onEndPageView(slidePageY, slideScreenY, slideScreenYPercent, false);
	}
}
