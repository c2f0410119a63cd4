/*
 * Dagger factory that builds a new ClassroomRepository each time get() is called, from four
 * injected providers.
 */
package app.classroom

import api.ClassroomApi
import app.settings.AppSettingsRepository
import classroom.ClassroomRepository
import dagger.internal.Factory
import javax.inject.Provider
import time.DateTimeProvider
import user.repository.UserRepository

class ClassroomRepositoryFactory(
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
    private val classroomApiProvider: Provider<ClassroomApi>,
    private val dateTimeProviderProvider: Provider<DateTimeProvider>,
    private val userRepositoryProvider: Provider<UserRepository>
) : Factory<ClassroomRepository> {
    /**
     * Each provider is resolved on every call, so this factory caches no instance. The arguments
     * are positional, so their order must match ClassroomRepository's constructor.
     */
    override fun get(): ClassroomRepository = ClassroomRepository(
        appSettingsRepositoryProvider.get(),
        classroomApiProvider.get(),
        dateTimeProviderProvider.get(),
        userRepositoryProvider.get()
    )
}
