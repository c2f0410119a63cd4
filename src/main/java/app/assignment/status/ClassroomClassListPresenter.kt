/*
 * Dagger factory for the class list's view model, passing it the crash reporter, the user and
 * classroom repositories, the event bus and the date-time provider.
 */
package app.assignment.status

import classroom.ClassroomRepository
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import crash.CrashReporter
import dagger.internal.Factory
import eventbus.EventBus
import javax.inject.Provider
import time.DateTimeProvider
import user.repository.UserRepository

/** Builds a new ClassroomClassListViewModelImpl on every get, from the providers given to it. */
internal class ClassroomClassListPresenter(
    private val crashlytics: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val classroomRepository: Provider<ClassroomRepository>,
    private val eventBus: Provider<EventBus>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
) : Factory<ClassroomClassListViewModelImpl> {
    /**
     * Each provider is asked at every get, so whether the dependencies are shared depends on how
     * each provider is bound.
     */
    override fun get(): ClassroomClassListViewModelImpl = ClassroomClassListViewModelImpl(
        crashlytics.get(), userRepository.get(), classroomRepository.get(), eventBus.get(), dateTimeProvider.get()
    )
}
