package di

import android.content.BroadcastReceiver
import android.content.Context
import dagger.android.AndroidInjection

/**
 * Fills a home-screen widget provider's injected fields from the application's injector.
 */
fun injectWidget(receiver: BroadcastReceiver, context: Context) {
    AndroidInjection.inject(receiver, context)
}
