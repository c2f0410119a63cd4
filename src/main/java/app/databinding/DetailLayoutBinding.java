/*
 * Binds a detail screen layout whose views are exposed as public final fields: title and subtitle
 * texts, a list, a frame, a separator and an included audio player header binding. Concrete
 * subclasses receive a shared lesson contract and a single-choice view model through setUiModel
 * and setData and keep them in the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailLayoutBinding extends ViewDataBinding {

    public app.lesson4.LessonSharedContract uiModel;
    public app.singlechoice.SingleChoiceViewModel data;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AudioPlayerViewBinding header;
    @NonNull
    public final View separator;

    public DetailLayoutBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        AudioPlayerViewBinding header,
        FrameLayout frame,
        View separator,
        TextView titleView,
        RecyclerView listView,
        TextView subtitleView
    ) {
        // The 3 tells ViewDataBinding to reserve three local observable field slots for change
        // tracking by the subclass.
        super(_bindingComponent, _root, 3);
        this.header = header;
        this.frame = frame;
        this.separator = separator;
        this.titleView = titleView;
        this.listView = listView;
        this.subtitleView = subtitleView;
    }

    public abstract void setUiModel(@Nullable app.lesson4.LessonSharedContract uiModel);

    public abstract void setData(@Nullable app.singlechoice.SingleChoiceViewModel data);

}
