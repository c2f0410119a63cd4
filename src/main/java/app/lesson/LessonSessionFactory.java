package app.lesson;

import app.di.AssignmentPagingSourceFactory;
import app.classroom.assignment.Assignment;
import analytics2.SettingsStore;
import app.core.time.ExpressionsViewModel;
import classroom.paging.Pager;
import fc.b_2;
import fc.d_2;
import lesson.LessonRepository;
import crash.CrashReporter;
import time.DateTimeProvider;
import user.repository.UserRepository;
import eventbus.EventBus;

import java.util.List;

/**
 * Builds a new AssignmentsViewModelImpl on every get() call; no instance is cached here.
 */
public final class LessonSessionFactory implements b_2 {

    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<UserRepository> userRepositoryProvider;
    private final d_2<LessonRepository> lessonRepositoryProvider;
    private final d_2<DateTimeProvider> dateTimeProvider;
    private final d_2<ExpressionsViewModel> learningTimerProvider;
    private final d_2<EventBus> eventBusProvider;
    private final d_2<SettingsStore> analyticsProvider;
    private final d_2<Pager<List<Assignment>>> pagerProvider;

    /**
     * The paging factory is stored as the pager provider, so it must be a d_2 of
     * Pager<List<Assignment>>.
     */
    public LessonSessionFactory(
            d_2<CrashReporter> crashlyticsProvider,
            d_2<UserRepository> userRepositoryProvider,
            d_2<LessonRepository> lessonRepositoryProvider,
            d_2<DateTimeProvider> dateTimeProvider,
            d_2<ExpressionsViewModel> learningTimerProvider,
            d_2<EventBus> eventBusProvider,
            d_2<SettingsStore> analyticsProvider,
            AssignmentPagingSourceFactory pagerProvider
    ) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.learningTimerProvider = learningTimerProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsProvider = analyticsProvider;
        this.pagerProvider = pagerProvider;
    }

    @Override
    public Object get() {
        // Every provider's get() runs once per call, in argument order; values reach the view
        // model by position, so this order must match its constructor.
        return new AssignmentsViewModelImpl(
                crashlyticsProvider.get(),
                userRepositoryProvider.get(),
                lessonRepositoryProvider.get(),
                dateTimeProvider.get(),
                learningTimerProvider.get(),
                eventBusProvider.get(),
                analyticsProvider.get(),
                pagerProvider.get()
        );
    }
}
