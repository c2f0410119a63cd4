/*
 * Supplies StreakCountDown.Idle.INSTANCE on every invocation, for use as a no-argument Kotlin
 * callback.
 */
package app.dashboard.learn;

import kotlin.jvm.functions.Function0;

import streak.StreakCountDown;

public final class IdleStateProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StreakCountDown.Idle.INSTANCE;
    }
}
