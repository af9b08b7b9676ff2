package com.google.android.gms.ads

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) as the app calls it: the real SDK
// needs Google Play services and Google's ad servers. Plain: initialisation completes at once, requests and
// settings are taken and put nothing on screen.

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(object : InitializationStatus {})

    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) = Unit
}

class RequestConfiguration private constructor() {

    class Builder {
        fun setTestDeviceIds(testDeviceIds: List<String>) = this

        fun build() = RequestConfiguration()
    }
}

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB"
    }
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
}
