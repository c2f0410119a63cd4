/*
 * Produces a ComponentName that identifies the StreakWidget2x1 class within the application
 * context's package, newly built on each get().
 */
package app.di

import android.content.ComponentName
import android.content.Context
import com.belriria.student.widget.views.StreakWidget2x1
import dagger.internal.Factory
import dagger.internal.Provider

class StreakWidget2x1ComponentFactory(
    private val module: AppModule,
    private val appContextProvider: Provider<Context>
) : Factory<ComponentName> {
  override fun get(): ComponentName {
    val appContext = appContextProvider.get()
    // ComponentName takes the package name from the context and the class name from
    // StreakWidget2x1.
    return ComponentName(appContext, StreakWidget2x1::class.java)
  }
}
