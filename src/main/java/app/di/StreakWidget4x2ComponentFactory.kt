/*
 * Produces a ComponentName that identifies the StreakWidget4x2 class within the application
 * context's package, newly built on each get().
 */
package app.di

import android.content.ComponentName
import android.content.Context
import com.belriria.student.widget.views.StreakWidget4x2
import dagger.internal.Factory
import dagger.internal.Provider

class StreakWidget4x2ComponentFactory(
    private val module: AppModule,
    private val appContextProvider: Provider<Context>
) : Factory<ComponentName> {
  override fun get(): ComponentName {
    val appContext = appContextProvider.get()
    // ComponentName takes the package name from the context and the class name from
    // StreakWidget4x2.
    return ComponentName(appContext, StreakWidget4x2::class.java)
  }
}
