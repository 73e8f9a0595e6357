// Stand-in for the consent library's configuration (not served here).
package pl.obsalix.rodo;

import android.app.Application;

public final class RodoConfig {
	public final Application application;
	public final int color;
	public final RodoAppConnector.RodoClient client;

	private RodoConfig(Builder b) {
		application = b.application;
		color = b.color;
		client = b.client;
	}

	public static final class Builder {
		private Application application;
		private int color;
		private RodoAppConnector.RodoClient client;

		public Builder application(Application application) {
			this.application = application;
			return this;
		}

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		public Builder client(RodoAppConnector.RodoClient client) {
			this.client = client;
			return this;
		}

		public RodoConfig build() {
			return new RodoConfig(this);
		}
	}
}
