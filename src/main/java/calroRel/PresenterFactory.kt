/*
 * A Dagger factory whose get builds a new CalroRelViewModelImpl on every call, reading each
 * provider at that moment.
 */
package calroRel

import crash.CrashReporter
import dagger.internal.Factory
import db.ExerciseRepository
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import user.repository.UserRepository
import vibration.Vibrator2

/** Makes a picture finder's view model; nothing is fetched from the providers until then. */
class PresenterFactory(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val exerciseRepository: Provider<ExerciseRepository>,
    private val coroutineContext: Provider<CoroutineContext>,
    private val vibrator: Provider<Vibrator2>,
) : Factory<CalroRelViewModelImpl> {
    /**
     * The argument order must match CalroRelViewModelImpl's constructor parameters.
     */
    override fun get() = CalroRelViewModelImpl(crashReporter.get(), userRepository.get(), exerciseRepository.get(), coroutineContext.get(), vibrator.get())
}
