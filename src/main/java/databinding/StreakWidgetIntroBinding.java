/*
 * Holds the button bar and its two buttons as final fields that are set once in the constructor.
 * StreakWidgetIntroViewModel is the bindable variable, and the subclass stores it through
 * setViewModel.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.streak.intro2.StreakWidgetIntroViewModel;
import com.belriria.student.custom_view.button.CustomButton;

/**
 * Base of the widget intro (fragment_streak_widget_intro): the button bar with "pin the widget"
 * and "not now".
 */
public abstract class StreakWidgetIntroBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout actionButtonsView;
    @NonNull
    public final CustomButton primaryButton;
    @NonNull
    public final CustomButton secondaryButton;
    @Bindable
    protected StreakWidgetIntroViewModel mViewModel;

    protected StreakWidgetIntroBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout actionButtonsView,
            CustomButton primaryButton, CustomButton secondaryButton) {
        // A local field count of 0 gives ViewDataBinding no observable slots to track.
        super(bindingComponent, root, 0);
        this.actionButtonsView = actionButtonsView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setViewModel(@Nullable StreakWidgetIntroViewModel viewModel);

    @Nullable
    public StreakWidgetIntroViewModel getViewModel() {
        return mViewModel;
    }
}
