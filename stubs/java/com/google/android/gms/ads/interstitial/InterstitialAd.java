// Stand-in for Google Mobile Ads' interstitial (not served here): every load succeeds on the
// main looper; show() opens a plain "Ad" dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class InterstitialAd {
	public int shownCount;

	public static void load(Context context, String adUnitId, AdManagerAdRequest request, InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
	}

	public void show(Activity activity) {
		shownCount++;
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setPadding(64, 64, 64, 64);
		dialog.setContentView(text);
		dialog.show();
	}
}
