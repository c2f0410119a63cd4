/*
 * Supplies AssignmentsViewModelImpl to Dagger from eight dependencies: seven plain providers and
 * one AssignmentPagingSourceFactory, which is held as the pager provider. Each get() reads every
 * provider once, in field order, and builds a new view model. Because Factory is used raw, get()
 * returns Object and callers must cast.
 */
package app.lesson;

import app.di.AssignmentPagingSourceFactory;
import app.classroom.assignment.Assignment;
import analytics2.SettingsStore;
import app.core.time.ExpressionsViewModel;
import classroom.paging.Pager;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.lesson4.LessonRepository;
import crash.CrashReporter;
import time.DateTimeProvider;
import user.repository.UserRepository;
import eventbus.EventBus;

import java.util.List;

public final class LessonSessionFactory implements Factory {

    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LessonRepository> lessonRepositoryProvider;
    private final Provider<DateTimeProvider> dateTimeProvider;
    private final Provider<ExpressionsViewModel> learningTimerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SettingsStore> analyticsProvider;
    /**
     * Filled from the AssignmentPagingSourceFactory argument rather than from a typed Provider
     * parameter, so its element type is never checked when it is assigned.
     */
    private final Provider<Pager<List<Assignment>>> pagerProvider;

    /**
     * The paging factory is stored as the pager provider, so it must be a Provider of
     * Pager<List<Assignment>>.
     */
    public LessonSessionFactory(
            Provider<CrashReporter> crashlyticsProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LessonRepository> lessonRepositoryProvider,
            Provider<DateTimeProvider> dateTimeProvider,
            Provider<ExpressionsViewModel> learningTimerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<SettingsStore> analyticsProvider,
            AssignmentPagingSourceFactory pagerProvider
    ) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.learningTimerProvider = learningTimerProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsProvider = analyticsProvider;
        // The cast to raw Provider is checked when the constructor runs, but the
        // Pager<List<Assignment>> element type is not. A value of the wrong kind therefore fails
        // no earlier than get(), where the compiler-inserted cast for the view model's argument
        // runs.
        this.pagerProvider = (Provider) pagerProvider;
    }

    @Override
    public Object get() {
        // Arguments must follow the view model constructor's order; for example,
        // learningTimerProvider fills the fifth slot and the pager the eighth. Providers are read
        // left to right, so one that throws stops the later ones from being read and no view model
        // is returned.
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
