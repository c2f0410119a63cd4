/*
 * Holds the review sheet's views as final fields that are set once in the constructor. The
 * leave-review view model is the one bindable variable, and subclasses decide how setViewModel
 * stores it and redraws.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.LoadingButtonBinding;
import app.leavereview.args.LeaveReviewViewModel;

/**
 * Base of the fragment_leave_review binding: the sheet's title, like and dislike buttons, the
 * comment input and the send button, bound to the leave-review view model.
 */
public abstract class LeaveReviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView likeButton;
    @NonNull
    public final ImageView dislikeButton;
    @NonNull
    public final EditText input;
    /**
     * The send button is itself an included binding, so its inner views are reached through this
     * object.
     */
    @NonNull
    public final LoadingButtonBinding sendButton;
    @Bindable
    protected LeaveReviewViewModel viewModel;

    /**
     * localFieldCount passes through unchanged, so the subclass chooses how many observable slots
     * ViewDataBinding tracks.
     */
    protected LeaveReviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView title,
            ImageView likeButton, ImageView dislikeButton, EditText input, LoadingButtonBinding sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
        this.input = input;
        this.sendButton = sendButton;
    }

    public abstract void setViewModel(@Nullable LeaveReviewViewModel viewModel);

    @Nullable
    public LeaveReviewViewModel getViewModel() {
        return viewModel;
    }
}
