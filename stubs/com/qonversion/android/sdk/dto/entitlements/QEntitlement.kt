package com.qonversion.android.sdk.dto.entitlements

// Stand-in for Qonversion's entitlement (part of the Qonversion stand-in: the real SDK needs Google Play
// billing and Qonversion's servers). The stand-in never grants one; SubscriptionsRepository reads isActive.

class QEntitlement(val isActive: Boolean)
