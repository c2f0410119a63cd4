/*
 * Builds the app's AppComponent. Each create call makes new AppModule, CryptoModule, NetworkModule
 * and DatabaseModule instances and hands them over together with the application.
 */
package com.belriria.student.di

import app.di.AppModule
import app.di.CryptoModule
import app.di.DatabaseModule
import app.di.NetworkModule
import app.di.subcomponents.AppComponent
import com.belriria.student.architecture.BelririaApplication

/**
 * Entry to the application's component, written out as Dagger would generate it.
 */
class DaggerApplicationComponent private constructor() {

    fun interface Factory {
        fun create(application: BelririaApplication): AppComponent
    }

    companion object {
        /**
         * Lets Java callers write DaggerApplicationComponent.factory() without going through
         * Companion.
         */
        @JvmStatic
        fun factory(): Factory = Factory { application ->
            AppComponent(AppModule(), CryptoModule(), NetworkModule(), DatabaseModule(), application)
        }
    }
}
