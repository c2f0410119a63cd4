package app.dashboard.learn;

import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.feature.dashboard.learn.LearnFragment;

import callbacks.AnswerFactory;

/**
 * Adapts a three-argument callback to LearnFragment.handleRecyclerItem. Only the recycler and the
 * second integer are passed on.
 */
public final class LearnRecyclerAction implements AnswerFactory {
    public final LearnFragment fragment;

    public LearnRecyclerAction(LearnFragment learnFragment) {
        this.fragment = learnFragment;
    }

    @Override // callbacks.AnswerFactory
    public final Object apply(Object recycler, Object firstValue, Object secondValue) {
        RecyclerView recyclerView = (RecyclerView) recycler;
        ((Integer) firstValue).intValue();
        // firstValue is only unboxed. A null in either value throws NullPointerException.
        int intValue = ((Integer) secondValue).intValue();
        LearnFragment learnFragment = this.fragment;
        return LearnFragment.handleRecyclerItem(learnFragment, recyclerView, intValue);
    }
}
