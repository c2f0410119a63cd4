package app.clock

import api.UserApi
import app.core.time.Clock
import app.core.time.ExpressionsViewModel
import app.core.time.LearningTimerImpl
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** The learning timer shared by the tabs and the lesson (the root keeps one). */
class ExpressionsViewModelFactory(
    private val userApiProvider: Provider<UserApi>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val clockProvider: Provider<Clock>,
) : Factory<ExpressionsViewModel> {
    override fun get(): ExpressionsViewModel =
        LearningTimerImpl(userApiProvider.get(), userRepositoryProvider.get(), clockProvider.get())
}
