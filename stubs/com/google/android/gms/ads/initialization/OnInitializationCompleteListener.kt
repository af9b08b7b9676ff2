package com.google.android.gms.ads.initialization

// Stand-in for Google Mobile Ads' initialisation listener (part of the Mobile Ads stand-in: the real SDK
// needs Google Play services and Google's ad servers).

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

interface InitializationStatus
