package com.qonversion.android.sdk.dto.products

// Stand-in for Qonversion's product (part of the Qonversion stand-in: the real SDK needs Google Play billing
// and Qonversion's servers). SubscriptionsRepository turns it into a purchase model.

import com.qonversion.android.sdk.dto.QPurchaseModel

data class QProduct(val qonversionID: String) {

    fun toPurchaseModel() = QPurchaseModel(qonversionID)
}
