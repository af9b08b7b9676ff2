/*
 * Stages of a delete flow: idle, deleting, or dialog shown.
 */
package com.quavidex.pdfai.ui.viewPdf.model

enum class DeleteState{
    IDLE,
    DELETING,
    DIALOG_SHOWN
}
