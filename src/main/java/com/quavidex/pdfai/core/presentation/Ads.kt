package com.quavidex.pdfai.core.presentation

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Google's sample interstitial unit, which only ever serves test ads.
 */
private const val TEST_INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712"

/**
 * Marks the emulator as a test device, so ad requests from it get test ads.
 */
fun requestTestAds() {
    MobileAds.setRequestConfiguration(
        RequestConfiguration.Builder()
            .setTestDeviceIds(listOf(AdRequest.DEVICE_ID_EMULATOR))
            .build()
    )
}

/**
 * onLoaded runs only when an ad loads; a failed load is not reported.
 */
fun Context.loadInterstitial(onLoaded: (InterstitialAd) -> Unit) {
    InterstitialAd.load(
        this,
        TEST_INTERSTITIAL_UNIT,
        AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                onLoaded(ad)
            }
        }
    )
}
