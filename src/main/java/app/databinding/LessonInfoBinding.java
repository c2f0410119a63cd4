/*
 * Holds title and subtitle TextViews for a lesson info layout plus a public LessonItem field. No
 * setter or observable fields are declared here, so the field is filled directly by subclasses or
 * callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LessonInfoBinding extends ViewDataBinding {

    public app.di.factories.LessonItem mLesson;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public LessonInfoBinding(
        DataBindingComponent _bindingComponent, View _root, TextView titleView,
        TextView subtitleView
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
