/*
 * Holds a single MainActivity reference in a final public field.
 */
package com.quavidex.pdfai.ui.main.presentation;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
