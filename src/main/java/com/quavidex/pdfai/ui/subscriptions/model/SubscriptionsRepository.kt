/*
 * Wraps the Qonversion SDK to load products and track whether the "premium" entitlement is active.
 * checkIfSubscribed starts two independent asynchronous requests: one caches the product map, the
 * other reports subscription status. subscribe looks up a plan in that cached map, so products
 * must have loaded first. Both paths write the shared isSubscribed flag.
 */
package com.quavidex.pdfai.ui.subscriptions.model

import android.app.Activity
import android.util.Log
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

class SubscriptionsRepository {

    /**
     * Keyed by product ID. It stays empty until a products request succeeds, and each success
     * replaces it whole.
     */
    var products:Map<String,QProduct> = mapOf()
    var isSubscribed = false


    fun checkIfSubscribed(onSuccess:(Boolean) -> Unit,onFailure: (String) -> Unit){
        Qonversion.sharedInstance.products(
            object :QonversionProductsCallback{
                // Product load errors are only logged and onFailure is not called, so callers see
                // this only when subscribe finds no product.
                override fun onError(error: QonversionError) {
                    Log.d("SubscriptionsRepository",error.description)
                }

                override fun onSuccess(products: Map<String, QProduct>) {
                    Log.d("SubscriptionsRepository",products.toString())
                    this@SubscriptionsRepository.products = products
                }

            }
        )
        Qonversion.sharedInstance.checkEntitlements(
            object :QonversionEntitlementsCallback{
                override fun onError(error: QonversionError) {
                    onFailure(error.description)
                }

                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    // Only an active "premium" entitlement counts. A missing entry gives null, and
                    // the == true comparison turns that into false.
                    isSubscribed = entitlements["premium"]?.isActive == true
                    Log.d("SubscriptionsRepository",entitlements.toString())
                    onSuccess(isSubscribed)
                }

            }
        )
    }

    fun subscribe(activity: Activity,
                  planId:String,
                  onSuccess:(Boolean) -> Unit,
                  onFailure: (String) -> Unit){
        // A plan ID missing from the cached map, including when products never loaded, skips the
        // purchase and sends the dashboard message to onFailure.
        products[planId]?.let {
            Qonversion.sharedInstance.purchase(activity,it.toPurchaseModel(),
                object :QonversionEntitlementsCallback{
                    override fun onError(error: QonversionError) {
                        onFailure(error.description)
                    }

                    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                        isSubscribed = entitlements["premium"]?.isActive == true

                        Log.d("SubscriptionsRepository",entitlements.toString())
                        onSuccess(isSubscribed)
                    }

                }
            )
        } ?: onFailure("Please check your products in your Qonversion dashboard")
    }
}
