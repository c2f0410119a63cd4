package adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.belriria.student.R;

import app.lesson2.SolutionStatus;
import app.lesson3.ListItem;

/** Binding adapters of the Learn list's lesson card: the lines joining the lessons and the stars. */
public final class LessonBindingAdapters {
    private LessonBindingAdapters() {
    }

    /** A line towards a finished lesson takes the done colour; the lesson to continue with and the ones ahead the pending one. */
    public static void bindDecoratorColor(View view, SolutionStatus status, boolean isNextLesson) {
        boolean done = !isNextLesson && status != null && status != SolutionStatus.NOT_COMPLETED;
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                done ? R.color.lesson_line_done : R.color.lesson_line_pending));
    }

    /** Star [index] (1 to 3) of a lesson: filled up to the stars earned, shown once the lesson has any. */
    public static void bindProgressIndicator(FrameLayout view, ListItem.LevelContentItem lesson, int index) {
        Integer stars = lesson.getStarsCount();
        boolean shown = !lesson.isLoading() && stars != null && lesson.getSolutionStatus() != SolutionStatus.NOT_COMPLETED;
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setBackground(ContextCompat.getDrawable(view.getContext(),
                shown && stars >= index ? R.drawable.ic_learn_level_star : R.drawable.ic_learn_level_star_empty));
    }
}
