/*
 * Zero-argument function that dispatches on kind to act on owner or derive a value from it. Kinds
 * 0 and 2 set a layout's alpha to 1.0, making it fully opaque, and kind 3 returns owner unchanged.
 * Kinds 1, 4 and 5 delegate to a helper or provider, and every other kind reads a lazy value from
 * an ExerciseLesson.
 */
package app.userprogress;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.S_2;
import androidx.lifecycle.e0_2;
import androidx.navigation.fragment.NavHostFragment;

import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment;
import com.belriria.student.model.learning.lesson.ExerciseLesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import provider.ValueProvider;

public final class ResultFunction0 implements Function0 {

    public final Object owner;
    public final int kind;

    public ResultFunction0(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Read once so that every branch casts the same reference. A mismatch between kind and
        // owner type throws ClassCastException.
        Object obj = this.owner;
        switch (kind) {
            case 0:
                ((UserProgressSummaryFragment) obj).getBinding().contentLayout.setAlpha(1.0f);
                return Unit.a;
            case 1:
                return NavHostFragment.f((NavHostFragment) obj);
            case 2:
                ((ConstraintLayout) obj).setAlpha(1.0f);
                return Unit.a;
            case 3:
                return obj;
            case 4:
                return ((ValueProvider) obj).provide();
            case 5:
                return S_2.c((e0_2) obj);
        }
        return ExerciseLesson.createLazyValue((ExerciseLesson) obj);
    }
}
