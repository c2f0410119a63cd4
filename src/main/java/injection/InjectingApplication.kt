package injection

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import di.InjectorProvider

/**
 * An application that injects itself from its component in onCreate and then hands out the
 * injector for its activities and fragments.
 */
abstract class InjectingApplication : Application(), HasAndroidInjector, InjectorProvider {

    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    protected abstract fun applicationInjector(): AndroidInjector<out InjectingApplication>

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        (applicationInjector() as AndroidInjector<InjectingApplication>).inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun injector(): AndroidInjector<Any> = androidInjector
}
