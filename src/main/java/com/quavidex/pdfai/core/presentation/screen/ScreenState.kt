package com.quavidex.pdfai.core.presentation.screen

/**
 * Load status for a screen; each constant's message is a single shared, mutable value.
 */
enum class ScreenState(var message:String?=null) {
    IDLE,
    LOADING,
    SUCCESS,
    FAILURE
}
