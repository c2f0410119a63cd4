/*
 * A Dagger factory for the lesson repository. Each get() resolves four providers and builds a
 * LessonRepositoryImpl, with a new LessonItemFactory for every repository.
 */
package app.lesson

import api.LessonApi
import app.lesson4.LessonRepository
import app.settings.AppSettingsRepository
import dagger.internal.Factory
import javax.inject.Provider
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import time.DateTimeProvider
import user.repository.UserRepository

/** Builds the lesson repository; its lesson item factory holds no state and is made here. */
class LessonRepositoryFactory(
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
    private val lessonApiProvider: Provider<LessonApi>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
    private val userRepositoryProvider: Provider<UserRepository>
) : Factory<LessonRepository> {
    /**
     * The constructor takes the API first and the app settings last, which is a different order
     * from this factory's parameters. Because the arguments are positional, they must stay in this
     * order.
     */
    override fun get(): LessonRepository = LessonRepositoryImpl(
        lessonApiProvider.get(),
        LessonItemFactory(),
        dateTimeProvider.get(),
        userRepositoryProvider.get(),
        appSettingsRepositoryProvider.get()
    )
}
