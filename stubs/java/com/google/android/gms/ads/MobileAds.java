// Stand-in for Google Mobile Ads' MobileAds (not served here): initialising only records it.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}
}
