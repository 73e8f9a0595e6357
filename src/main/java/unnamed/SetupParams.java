package unnamed;

/**
 * The tracker's settings: the app account sent with each hit.
 */
public final class SetupParams {
	final String appAccount;

	private SetupParams(String appAccount) {
		this.appAccount = appAccount;
	}

	public static final class Builder {
		private String appAccount;

		public Builder appAccount(String appAccount) {
			this.appAccount = appAccount;
			return this;
		}

		public SetupParams build() {
			return new SetupParams(appAccount);
		}
	}
}
