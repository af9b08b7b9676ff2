/*
 * Adapts one OneArgCallback to both task listener interfaces, handing each success value or
 * failure exception to a static helper chosen by the kind set at construction.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.data;

import tasks.FailureListener;
import tasks.SuccessListener;

import com.quavidex.pdfai.ui.main.model.GetApiKey;
import com.quavidex.pdfai.ui.main.presentation.MainActivity;

import functions.OneArgCallback;

/** Routes task results to the handler selected by {@code kind}. */
public final class CallbackForwarder implements SuccessListener, FailureListener {
	public final int kind;
	public final OneArgCallback target;

	public CallbackForwarder(OneArgCallback callback, int kind) {
		this.kind = kind;
		this.target = callback;
	}

	@Override
	public final void onSuccess(Object obj) {
		// Only kinds 0 and 2 have their own success handlers; any other kind, including 1, goes to
		// MainActivity.invokeCallback.
		switch (kind) {
			case 0:
				RecogniseTextFromImage.invokeSuccessCallback(target, obj);
				return;
			case 2:
				GetApiKey.forwardSuccess(target, obj);
				return;
			default:
				MainActivity.invokeCallback(target, obj);
				return;
		}
	}

	@Override
	public final void onFailure(Exception exc) {
		// Only kind 1 has its own failure handler; every other kind, 0 and 2 included, goes to
		// GetApiKey.forwardFailure.
		switch (kind) {
			case 1:
				RecogniseTextFromImage.invokeFailureCallback(target, exc);
				return;
			default:
				GetApiKey.forwardFailure(target, exc);
				return;
		}
	}
}
