// Stand-in for Google Mobile Ads' banner view (not served here): a plain "Ad" box; every load
// succeeds on the main looper, as a real load reports later.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

public class AdManagerAdView extends TextView {
	private AdListener adListener;
	public AdManagerAdRequest lastRequest;

	public AdManagerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdManagerAdRequest request) {
		lastRequest = request;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		});
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		adListener = null;
	}
}
