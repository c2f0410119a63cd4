package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of item_lesson_group_shimmer, the placeholder the lesson group row includes; it exposes no
 * views and has no variables.
 */
public abstract class LessonGroupItemBinding extends ViewDataBinding {

    protected LessonGroupItemBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    /** The group row hands its loading flag in: the shimmer shows while the group loads. */
    public abstract void setLessonGroup(boolean isLoading);
}
