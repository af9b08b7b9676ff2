package com.quavidex.pdfai

import android.app.Application
import com.quavidex.pdfai.di.AppModule

class App : Application() {
    companion object {
        lateinit var module: AppModule
    }

    override fun onCreate() {
        super.onCreate()
        module = AppModule(this)
    }
}
