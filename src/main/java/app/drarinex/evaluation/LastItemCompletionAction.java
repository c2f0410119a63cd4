/*
 * Acts as a per-item completion callback: each instance holds one item's index, the whole list and
 * the lesson summary fragment. When invoked, it asks the fragment's view model to show its
 * content, but only if its index is the list's last one.
 */
package app.drarinex.evaluation;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LastItemCompletionAction implements Function0 {
    public final int index;
    public final List items;
    public final LessonResultSummaryFragment fragment;

    public LastItemCompletionAction(int index, List items, LessonResultSummaryFragment fragment) {
        this.index = index;
        this.items = items;
        this.fragment = fragment;
    }

    // Shows the content once the last item has been handled.
    @Override
    public final Object invoke() {
        // getLastIndex is size minus one, so with three items only index 2 triggers. For an empty
        // list it is -1, which no valid index matches, so nothing is shown.
        int lastIndex = CollectionsKt.getLastIndex(this.items);
        if (this.index == lastIndex) {
            this.fragment.getViewModel().showContent();
        }
        return Unit.INSTANCE;
    }
}
