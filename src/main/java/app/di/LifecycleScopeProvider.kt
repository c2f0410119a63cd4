package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide coroutine scope: the process lifecycle's scope, which lives as long as the
 * app process.
 */
class LifecycleScopeProvider(
    private val module: AppModule
) : Factory<CoroutineScope> {
    override fun get(): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
}
