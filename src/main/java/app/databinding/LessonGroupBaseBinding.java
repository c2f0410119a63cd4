package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lesson3.ListItem;

/**
 * Base of a lesson group row of the Learn list (item_lesson_group): the topic's title and subtitle,
 * its pictures, one progress dot per lesson and the included loading shimmer.
 */
public abstract class LessonGroupBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView lefImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout progress;
    @NonNull
    public final LessonGroupItemBinding fieldItem;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final AppCompatTextView title;
    @Bindable
    protected ListItem.LessonGroupItem lessonGroup;

    protected LessonGroupBaseBinding(DataBindingComponent _bindingComponent, View _root, ImageView lefImage,
            ImageView rightImage, LinearLayout progress, LessonGroupItemBinding fieldItem, TextView subtitle,
            AppCompatTextView title) {
        // One local field: the included shimmer.
        super(_bindingComponent, _root, 1);
        this.lefImage = lefImage;
        this.rightImage = rightImage;
        this.progress = progress;
        this.fieldItem = fieldItem;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Nullable
    public ListItem.LessonGroupItem getLessonGroup() {
        return lessonGroup;
    }
}
