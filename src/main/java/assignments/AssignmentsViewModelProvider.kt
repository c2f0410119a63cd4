package assignments

import analytics2.SettingsStore
import app.classroom.assignment.Assignment
import app.core.time.ExpressionsViewModel
import app.lesson.AssignmentsViewModelImpl
import app.lesson4.LessonRepository
import classroom.paging.Pager
import crash.CrashReporter
import dagger.internal.Factory
import eventbus.EventBus
import javax.inject.Provider
import time.DateTimeProvider
import user.repository.UserRepository

/** Builds an assignments tab's view model; the pager comes from the tab's paging factory. */
class AssignmentsViewModelProvider(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val lessonRepositoryProvider: Provider<LessonRepository>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
    private val learningTimerProvider: Provider<ExpressionsViewModel>,
    private val eventBusProvider: Provider<EventBus>,
    private val analyticsProvider: Provider<SettingsStore>,
    private val pagerProvider: Provider<out Any>
) : Factory<AssignmentsViewModelImpl> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): AssignmentsViewModelImpl = AssignmentsViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), lessonRepositoryProvider.get(), dateTimeProvider.get(),
        learningTimerProvider.get(), eventBusProvider.get(), analyticsProvider.get(), pagerProvider.get() as Pager<List<Assignment>>
    )
}
