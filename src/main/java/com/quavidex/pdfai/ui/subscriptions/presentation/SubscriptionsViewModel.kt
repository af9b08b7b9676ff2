/*
 * Holds the subscription screen's observable state and forwards purchases to the repository with
 * the selected plan. `subscribe` moves the state from LOADING to SUCCESS or FAILURE through the
 * repository's callbacks.
 */
package com.quavidex.pdfai.ui.subscriptions.presentation

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.subscriptions.model.SubscriptionsRepository

class SubscriptionsViewModel(
    private val subscriptionsRepository: SubscriptionsRepository
): ViewModel() {
    var state by mutableStateOf(ScreenState.IDLE)

    /**
     * Defaults to "monthly", so that plan is preselected when the screen first opens.
     */
    var selectedPlan by mutableStateOf("monthly")


    fun subscribe(
        activity:Activity,
        onFinish:(isActive:Boolean)->Unit
    ){
        // Set before calling the repository so the progress dialog appears while the purchase
        // runs.
        state=ScreenState.LOADING
        // On failure, `onFinish` is not called.
        subscriptionsRepository.subscribe(
            activity=activity,
            planId = selectedPlan,
            onSuccess = {isActive->
                state=ScreenState.SUCCESS
                onFinish(isActive)
            },
            onFailure = {message->
                state=ScreenState.FAILURE.apply{ this.message=message }
            }
        )
    }
}
