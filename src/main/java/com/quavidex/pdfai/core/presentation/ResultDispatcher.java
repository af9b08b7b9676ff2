/*
 * Routes one callback to one of two static handlers, picked by the integer kind fixed at
 * construction, passing along the received task and the stored target cast to the type that
 * handler expects.
 */
package com.quavidex.pdfai.core.presentation;

import com.quavidex.pdfai.ui.main.presentation.MainActivity;

import x4.g_2;
import x4.a_2;

/**
 * Forwards the callback to the consent manager (kind 0) or to the main activity (any other kind).
 */
public final class ResultDispatcher implements a_2 {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(g_2 task) {
        switch (kind) {
            case 0:
                GoogleMobileAdsConsentManager.notifyConsentGatheringComplete((GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) target, task);
                return;
            default:
                // Every kind other than 0 lands here, so a target that is not a MainActivity
                // throws ClassCastException at this cast.
                MainActivity.onConsentFormResult((MainActivity) target, task);
                return;
        }
    }
}
