/*
 * Supplies StreakCountDownSchedulerImpl to Dagger. Two scheduler factories and a
 * StreakPrefsProvider arrive as concrete types and are stored as providers, while the other four
 * arrive as providers directly. Each get() reads all seven once, in the order the constructor
 * declares them, and returns a new scheduler as a raw Object, so callers must cast.
 */
package app.streak;

import app.work.scheduler.CountDownClearWorkSchedulerFactory;
import app.work.scheduler.CountDownWorkSchedulerFactory;
import app.core.time.Clock;
import app.streak.prefs.StreakPrefsImpl;
import app.streak.prefs.StreakPrefsProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;
import work.factory.TimedWorkControl;
import app.streak.rollover.RolloverCalculator;
import app.streak.rollover.StreakRolloverParser;

public final class StreakCountDownFactory implements Factory {

    /**
     * Both scheduler fields share the type Provider<TimedWorkControl>, so the compiler cannot
     * catch them being swapped. This one must hold the count-down factory and the next the clear
     * factory.
     */
    private final Provider<TimedWorkControl> countDownSchedulerProvider;
    private final Provider<TimedWorkControl> countDownClearSchedulerProvider;
    private final Provider<StreakRolloverParser> streakRolloverParserProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<RolloverCalculator> rolloverCalculatorProvider;
    /**
     * Typed as a Clock provider despite its name; its value fills the scheduler's sixth
     * constructor slot.
     */
    private final Provider<Clock> timeProvider;
    private final Provider<StreakPrefsImpl> streakPrefsProvider;

    /**
     * StreakPrefsProvider is stored as a Provider of StreakPrefsImpl, so it must be one.
     */
    public StreakCountDownFactory(
            final CountDownWorkSchedulerFactory countDownSchedulerProvider,
            final CountDownClearWorkSchedulerFactory countDownClearSchedulerProvider,
            final Provider<StreakRolloverParser> streakRolloverParserProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<RolloverCalculator> rolloverCalculatorProvider,
            final Provider<Clock> timeProvider,
            final StreakPrefsProvider streakPrefsProvider
    ) {
        // Casting through raw Provider checks only that the source is a Provider; the TimedWorkControl
        // element type goes unchecked, so a mismatch shows up only where get() results are used.
        this.countDownSchedulerProvider = (Provider<TimedWorkControl>) (Provider) countDownSchedulerProvider;
        this.countDownClearSchedulerProvider = (Provider<TimedWorkControl>) (Provider) countDownClearSchedulerProvider;
        this.streakRolloverParserProvider = streakRolloverParserProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.rolloverCalculatorProvider = rolloverCalculatorProvider;
        this.timeProvider = timeProvider;
        // Assigned without a cast, unlike the two scheduler fields, so the compiler checks the
        // StreakPrefsImpl element type here.
        this.streakPrefsProvider = streakPrefsProvider;
    }

    @Override
    public Object get() {
        // The two TimedWorkControl values go first and second. Because they share a type, only
        // this order ties each to its role. Providers are read left to right, so a provider that
        // throws stops the later ones from being read and no scheduler is created.
        return new StreakCountDownSchedulerImpl(
                countDownSchedulerProvider.get(),
                countDownClearSchedulerProvider.get(),
                streakRolloverParserProvider.get(),
                userRepositoryProvider.get(),
                rolloverCalculatorProvider.get(),
                timeProvider.get(),
                streakPrefsProvider.get()
        );
    }
}
