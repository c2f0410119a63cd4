package app.dashboard.learn;

import kotlin.jvm.functions.Function0;

import streak.StreakCountDown;

/**
 * Always returns the shared Loading singleton, so every call yields the same instance.
 */
public final class LoadingStateProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StreakCountDown.Loading.INSTANCE;
    }
}
