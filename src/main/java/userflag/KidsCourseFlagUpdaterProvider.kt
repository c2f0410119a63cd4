/*
 * Dagger factory answering each get() with a new KidsCourseFlagUpdaterImpl, typed as the
 * interface, over the provided settings repository.
 */
package userflag

import dagger.internal.Factory
import dagger.internal.Provider
import usersettings.UserSettingsRepository

class KidsCourseFlagUpdaterProvider(
    private val userSettingsRepositoryProvider: Provider<UserSettingsRepository>
) : Factory<KidsCourseFlagUpdater> {
    override fun get(): KidsCourseFlagUpdater = KidsCourseFlagUpdaterImpl(userSettingsRepositoryProvider.get())
}
