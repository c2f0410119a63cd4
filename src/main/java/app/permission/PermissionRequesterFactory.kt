/*
 * Dagger factory that creates a new PermissionRequester on each get, bound to the context the
 * provider yields then.
 */
package app.permission

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

class PermissionRequesterFactory(
    private val contextProvider: Provider<Context>
) : Factory<PermissionRequester> {
    override fun get(): PermissionRequester = PermissionRequester(contextProvider.get())
}
