package account

import dagger.android.AndroidInjector
import injection.InjectingApplication

/**
 * An application that hands out the DI root's injector (AccountRoot sets it) without the rest of
 * BelririaApplication's start, which doesn't run to the end on this host yet.
 */
class AccountTestApp : InjectingApplication() {
    override fun applicationInjector(): AndroidInjector<out InjectingApplication> = AndroidInjector<InjectingApplication> { }
}
