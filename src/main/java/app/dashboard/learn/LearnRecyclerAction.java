/*
 * Bridges a three-value callback carrying a RecyclerView and two integers to the Learn fragment,
 * returning Unit so it fits a Kotlin-style function type.
 */
package app.dashboard.learn;

import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.feature.dashboard.learn.LearnFragment;

import kotlin.Unit;
import util.AnswerFactory;

/**
 * Adapts a three-argument callback to LearnFragment.onContentScrolled. Only the recycler and the
 * second integer are passed on.
 */
public final class LearnRecyclerAction implements AnswerFactory<RecyclerView, Integer, Integer, Unit> {
    public final LearnFragment fragment;

    public LearnRecyclerAction(LearnFragment learnFragment) {
        this.fragment = learnFragment;
    }

    @Override // callbacks.AnswerFactory
    public final Unit invoke(RecyclerView recycler, Integer firstValue, Integer secondValue) {
        RecyclerView recyclerView = (RecyclerView) recycler;
        ((Integer) firstValue).intValue();
        // Unboxing throws NullPointerException if the caller passes a null Integer for either
        // value.
        int intValue = ((Integer) secondValue).intValue();
        LearnFragment learnFragment = this.fragment;
        learnFragment.onContentScrolled(recyclerView, intValue);
        return Unit.INSTANCE;
    }
}
