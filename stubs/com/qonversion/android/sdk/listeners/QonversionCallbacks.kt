package com.qonversion.android.sdk.listeners

// Stand-in for Qonversion's callback interfaces (part of the Qonversion stand-in: the real SDK needs Google
// Play billing and Qonversion's servers), as SubscriptionsRepository implements them.

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct

interface QonversionProductsCallback {
    fun onSuccess(products: Map<String, QProduct>)

    fun onError(error: QonversionError)
}

interface QonversionEntitlementsCallback {
    fun onSuccess(entitlements: Map<String, QEntitlement>)

    fun onError(error: QonversionError)
}
