/*
 * Stores one page view's arguments and, when run, passes them to IWA.onPageView with null for the
 * two arguments it does not take. Push is forwarded last.
 */
package unnamed;

import pl.obsalix.iwamobilesdk.IWA;

/**
 * Demo task: one IWA page view.
 */
public final class PageStartEvent implements Runnable {
	private final boolean push;
	private final String pageName, title, referrer, categories;

	public PageStartEvent(boolean push, String pageName) {
		// In this short form, title, referrer and categories are null.
		this(push, pageName, null, null, null);
	}

	public PageStartEvent(boolean push, String pageName, String title, String referrer, String categories) {
		this.push = push;
		this.pageName = pageName;
		this.title = title;
		this.referrer = referrer;
		this.categories = categories;
	}

	@Override
	public void run() {
		IWA.INSTANCE.onPageView(pageName, title, referrer, categories, null, null, push);
	}
}
