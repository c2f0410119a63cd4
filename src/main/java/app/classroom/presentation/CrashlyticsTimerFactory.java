/*
 * Dagger factory that builds a ClassroomViewModelImpl from three injected providers. Nothing is
 * cached here, so every get() call asks each provider again and creates a new view model.
 */
package app.classroom.presentation;

import app.core.time.ExpressionsViewModel;

import crash.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

import user.repository.UserRepository;

public final class CrashlyticsTimerFactory implements Factory {

    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ExpressionsViewModel> learningTimerProvider;

    public CrashlyticsTimerFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<ExpressionsViewModel> learningTimerProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.learningTimerProvider = learningTimerProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in a fixed order: crash reporter, user repository, then the
        // ExpressionsViewModel instance.
        return new ClassroomViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.learningTimerProvider.get());
    }
}
