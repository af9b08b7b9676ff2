package com.qonversion.android.sdk

// Stand-in for the Qonversion billing SDK (io.qonversion.android.sdk:sdk) as SubscriptionsRepository calls
// it: the real one needs Google Play billing and Qonversion's servers. It answers unpaid, always: products
// come from a catalogue of the two plans the subscription screen offers, entitlements are always empty, and
// a purchase always ends in an error (no billing service on this machine).

import android.app.Activity
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

interface Qonversion {

    fun products(callback: QonversionProductsCallback)

    fun checkEntitlements(callback: QonversionEntitlementsCallback)

    fun purchase(context: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback)

    companion object {
        val sharedInstance: Qonversion = Unpaid
    }
}

private object Unpaid : Qonversion {

    /** The plan ids of ui/subscriptions (the Weekly and Monthly cards of Subscriptions.kt). */
    private val catalogue = listOf("weekly", "monthly").associateWith { QProduct(it) }

    override fun products(callback: QonversionProductsCallback) = callback.onSuccess(catalogue)

    override fun checkEntitlements(callback: QonversionEntitlementsCallback) = callback.onSuccess(emptyMap())

    override fun purchase(context: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback) =
        callback.onError(
            QonversionError(
                if (purchaseModel.productId in catalogue) QonversionErrorCode.BillingUnavailable
                else QonversionErrorCode.ProductNotFound
            )
        )
}
