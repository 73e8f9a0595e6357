package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK before the first ad request.
 */
public final class AdsInitializer {
	private AdsInitializer() {
	}

	public static void initialize(Context context) {
		MobileAds.initialize(context);
	}
}
