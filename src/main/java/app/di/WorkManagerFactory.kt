/*
 * Supplies WorkManager by calling WorkManager.getInstance with the Context from its provider; that
 * call returns the process-wide instance. A null result throws NullPointerException from
 * Preconditions.
 */
package app.di

import android.content.Context
import androidx.work.WorkManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class WorkManagerFactory(
    private val module: AppModule,
    private val applicationContextProvider: Provider<Context>
) : Factory<WorkManager> {
    override fun get(): WorkManager {
        val workManager = WorkManager.getInstance(this.applicationContextProvider.get())
        return Preconditions.checkNotNullFromProvides(workManager)
    }
}
