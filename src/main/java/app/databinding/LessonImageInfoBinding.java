package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the memory exercise's image solution row: title, subtitle and the included image with
 * its loading shimmer. One local field: the included image binding.
 */
public abstract class LessonImageInfoBinding extends ViewDataBinding {

    public app.di.factories.LessonItem mLesson;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageWithShimmerBinding imageWithShimmer;
    @NonNull
    public final TextView subtitleView;

    protected LessonImageInfoBinding(DataBindingComponent _bindingComponent, View _root, TextView titleView,
            ImageWithShimmerBinding imageWithShimmer, TextView subtitleView) {
        super(_bindingComponent, _root, 1);
        this.titleView = titleView;
        this.imageWithShimmer = imageWithShimmer;
        this.subtitleView = subtitleView;
    }
}
