/*
 * Looks up the system ClipboardManager from the injected Context on each get() call.
 */
package app.di

import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.Provider

class ClipboardManagerFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<ClipboardManager> {
    override fun get(): ClipboardManager {
        val context = contextProvider.get()
        // ContextCompat.getSystemService can return null; the non-null cast then throws instead of
        // returning null.
        return ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
    }
}
