/*
 * Kotlin no-argument callback that, when invoked, reports a finished animation with the stored
 * LearnAction to the fragment's view model and returns Unit.
 */
package app.di.factories;

import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MemoryExerciseListenerAction implements Function0 {

    public final MemoryExerciseFragment fragment;

    public final LearnAction listener;

    public MemoryExerciseListenerAction(MemoryExerciseFragment fragment, LearnAction listener) {
        this.fragment = fragment;

        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        final MemoryExerciseFragment memoryExerciseFragment = fragment;

        final LearnAction learnAction = listener;

        // The view model is fetched at invoke time, not when the callback is built.
        memoryExerciseFragment.getViewModel().onAnimationFinished(learnAction);

        return Unit.INSTANCE;
    }
}
