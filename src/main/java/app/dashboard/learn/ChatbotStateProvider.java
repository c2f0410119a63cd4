/*
 * Supplies one of two fixed StreakCountDown states as a no-argument Kotlin callback, chosen by the
 * kind given at construction.
 */
package app.dashboard.learn;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;

import kotlin.jvm.functions.Function0;

import streak.StreakCountDown;

public final class ChatbotStateProvider implements Function0 {
    public final int kind;

    public ChatbotStateProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 yields the Error state; every other kind value falls to the default branch and
        // yields Active.
        switch (this.kind) {
            case 0:
                return StreakCountDown.Error.INSTANCE;
            default:
                int zeroIndex = ChatbotFragment.ZERO_INDEX;
                return StreakCountDown.Active.INSTANCE;
        }
    }
}
