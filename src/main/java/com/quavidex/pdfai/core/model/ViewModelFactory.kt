/*
 * Builds a ViewModelProvider.Factory that ignores the requested class and returns whatever the
 * initializer creates, unchecked-cast to T.
 */
package com.quavidex.pdfai.core.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM:ViewModel> viewModelFactory(crossinline initializer:()-> VM)=object : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return initializer.invoke() as T
    }
}
