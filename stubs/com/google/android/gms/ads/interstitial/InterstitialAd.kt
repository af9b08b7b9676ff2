package com.google.android.gms.ads.interstitial

// Stand-in for Google Mobile Ads' interstitial (part of the Mobile Ads stand-in: the real SDK needs Google
// Play services and Google's ad servers). Loading succeeds at once; showing puts up nothing.

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor() {

    fun show(activity: Activity) = Unit

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            loadCallback.onAdLoaded(InterstitialAd())
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
