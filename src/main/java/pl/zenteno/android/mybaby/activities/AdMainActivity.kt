/*
 * Base activity that loads one banner and one interstitial from Google's Ad Manager. Both requests
 * carry the RodoAppConnector keyword pair plus a "struktura" value of hms or gms. Subclasses call
 * initAds with a view holding the banner, and after that showInterstitialDelayed can display the
 * interstitial. A shared-preferences flag is cleared on every interstitial load and set when a
 * show is scheduled, so each load gets at most one show.
 */
package pl.zenteno.android.mybaby.activities

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.mybaby.BaseActivity
import pl.zenteno.android.mybaby.R
import unnamed.AdsInitializer
import unnamed.RemoteConfig

open class AdMainActivity : BaseActivity() {

    private var adView: AdManagerAdView? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Computed on first use and then reused, so every interstitial request in this activity sends
     * the same keyword pair.
     */
    private val rodoKeywordPair: Pair<String, String> by lazy { RodoAppConnector.getDFPKeyword() }
    private val sharedPrefs: SharedPreferences by lazy { getSharedPreferences("pl.zenteno.android.mybaby", MODE_PRIVATE) }

    /**
     * Must run before showInterstitialDelayed, because interstitialAd stays null until this load
     * succeeds and a null ad means nothing is shown.
     */
    fun initAds(adViews: View) {
        AdsInitializer.initialize(applicationContext)
        loadBannerAd(adViews)
        loadInterstitialAd()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    private fun loadBannerAd(view: View) {
        adView = view.findViewById(R.id.adViewAdmob)
        // This pair is read fresh from the connector instead of through rodoKeywordPair, so the
        // banner gets whatever pair is current at this call.
        var keyWordsPairForBanner = RodoAppConnector.getDFPKeyword()
        val adRequest = AdManagerAdRequest.Builder()
            .addCustomTargeting(keyWordsPairForBanner.first, keyWordsPairForBanner.second)
            .addCustomTargeting("struktura", if (RemoteConfig.services.isHms()) "hms" else "gms")
            .build()
        adView?.loadAd(adRequest)
        adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView?.visibility = View.VISIBLE
            }
        }
    }

    private fun loadInterstitialAd() {
        val preferencesEditor = sharedPrefs.edit()
        // Reset so the newly loaded interstitial may be shown once
        preferencesEditor.putBoolean(
            "PREF_IS_ADD_SHOWN",
            false
        ).apply()

        val adRequest = AdManagerAdRequest.Builder()
            .addCustomTargeting(rodoKeywordPair.first, rodoKeywordPair.second)
            .addCustomTargeting("struktura", if (RemoteConfig.services.isHms()) "hms" else "gms")
            .build()
        InterstitialAd.load(this,getString(R.string.dfp_interstitial_unit_id),adRequest,object :
            InterstitialAdLoadCallback(){
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
               super.onAdLoaded(interstitialAd)
                this@AdMainActivity.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Cleared on failure, so showInterstitialDelayed sees nothing to show instead of
                // an older ad.
                this@AdMainActivity.interstitialAd = null
                super.onAdFailedToLoad(loadAdError)
            }
        })
    }

    fun showInterstitialDelayed(time: Long) {
        val isAddShown = sharedPrefs.getBoolean("PREF_IS_ADD_SHOWN", false)
        if (interstitialAd != null && !isAddShown) {
            Handler(Looper.getMainLooper()).postDelayed({
                interstitialAd?.show(this)
            }, time)
            // The flag is set when the show is scheduled, not when it runs, so a second call
            // within the delay schedules nothing more.
            val editor = sharedPrefs.edit()
            editor.putBoolean("PREF_IS_ADD_SHOWN", true).apply()
        }
    }

}
