/*
 * Wraps a single plan identifier string as an immutable value.
 */
package com.quavidex.pdfai.ui.subscriptions.model

data class SubscriptionPlan(
    val planId:String
)
