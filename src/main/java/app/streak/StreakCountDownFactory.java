package app.streak;

import scheduling.ClearSchedulerSource;
import scheduling.SchedulerSource;
import app.core.time.Clock;
import app.streak.prefs.StreakPrefsImpl;
import app.streak.prefs.StreakPrefsProvider;
import fc.b_2;
import fc.d_2;
import user.repository.UserRepository;
import work.factory.TimedWorkControl;
import rollover.RolloverCalculator;
import rollover.StreakRolloverParser;

/**
 * Builds a new StreakCountDownSchedulerImpl on every get() call.
 */
public final class StreakCountDownFactory implements b_2 {

    private final d_2<TimedWorkControl> countDownSchedulerProvider;
    private final d_2<TimedWorkControl> countDownClearSchedulerProvider;
    private final d_2<StreakRolloverParser> streakRolloverParserProvider;
    private final d_2<UserRepository> userRepositoryProvider;
    private final d_2<RolloverCalculator> rolloverCalculatorProvider;
    private final d_2<Clock> timeProvider;
    private final d_2<StreakPrefsImpl> streakPrefsProvider;

    /**
     * StreakPrefsProvider is stored as a d_2 of StreakPrefsImpl, so it must be one.
     */
    public StreakCountDownFactory(
            final SchedulerSource countDownSchedulerProvider,
            final ClearSchedulerSource countDownClearSchedulerProvider,
            final d_2<StreakRolloverParser> streakRolloverParserProvider,
            final d_2<UserRepository> userRepositoryProvider,
            final d_2<RolloverCalculator> rolloverCalculatorProvider,
            final d_2<Clock> timeProvider,
            final StreakPrefsProvider streakPrefsProvider
    ) {
        // Casting through raw d_2 checks only that the source is a d_2; the TimedWorkControl
        // element type goes unchecked, so a mismatch shows up only where get() results are used.
        this.countDownSchedulerProvider = (d_2<TimedWorkControl>) (d_2) countDownSchedulerProvider;
        this.countDownClearSchedulerProvider = (d_2<TimedWorkControl>) (d_2) countDownClearSchedulerProvider;
        this.streakRolloverParserProvider = streakRolloverParserProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.rolloverCalculatorProvider = rolloverCalculatorProvider;
        this.timeProvider = timeProvider;
        this.streakPrefsProvider = streakPrefsProvider;
    }

    @Override
    public Object get() {
        // Both scheduler fields share a type, so swapping them still compiles; keep
        // countDownSchedulerProvider before countDownClearSchedulerProvider.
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
