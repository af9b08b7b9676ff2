package com.qonversion.android.sdk.dto

// Stand-in for Qonversion's error and purchase-model types (part of the Qonversion stand-in: the real SDK
// needs Google Play billing and Qonversion's servers). Only what SubscriptionsRepository and the stand-in use.

class QonversionError(val code: QonversionErrorCode) {
    val description: String = code.specification

    override fun toString() = "QonversionError: {code=$code, description=$description}"
}

enum class QonversionErrorCode(val specification: String) {
    BillingUnavailable("The Billing service is unavailable on the device"),
    ProductNotFound("Failed to purchase since the Qonversion product was not found")
}

data class QPurchaseModel(val productId: String)
