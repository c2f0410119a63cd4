package di

import dagger.android.AndroidInjector

/**
 * Implemented by the application: activities and fragments take their injector from it.
 */
interface InjectorProvider {
    fun injector(): AndroidInjector<Any>
}
