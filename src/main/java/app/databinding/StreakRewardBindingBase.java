/*
 * Holds the share-streak sheet's views and the ShareStreakView bound to it. inflate builds the
 * binding through DataBindingUtil, the subclass implements setViewModel, and getViewModel returns
 * the stored view. The constructor reserves three observable slots for the subclass's expressions
 * and stores each view unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import streak.share.ShareStreakView;

/**
 * Base of the share-streak sheet (fragment_share_streak): the streak card (content) with its
 * picture, count and course flag, and the share button.
 */
public abstract class StreakRewardBindingBase extends ViewDataBinding {
    /** The card that is captured and shared. */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final View streakGuildline;
    @NonNull
    public final ImageView streakImage;
    @NonNull
    public final ImageView rewardIcon;
    /**
     * An included LoadingButtonBinding, whose views are reached through this field.
     */
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final AppCompatTextView streakText;
    @Bindable
    protected ShareStreakView mViewModel;

    protected StreakRewardBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout content,
            View streakGuildline, ImageView streakImage, ImageView rewardIcon, LoadingButtonBinding loadingButton,
            AppCompatTextView streakText) {
        // Reserves three observable slots, and the subclass decides what fills them.
        super(bindingComponent, root, 3);
        this.content = content;
        this.streakGuildline = streakGuildline;
        this.streakImage = streakImage;
        this.rewardIcon = rewardIcon;
        this.loadingButton = loadingButton;
        this.streakText = streakText;
    }

    public abstract void setViewModel(@Nullable ShareStreakView viewModel);

    /**
     * Returns null until the subclass has stored a view. No lock is taken.
     */
    @Nullable
    public ShareStreakView getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil.inflate, which applies the default DataBindingComponent. With
     * attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static StreakRewardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result becomes this type without a check, so fragment_share_streak must map
        // to a subclass of it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_share_streak, root, attachToRoot);
    }
}
