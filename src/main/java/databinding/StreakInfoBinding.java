/*
 * Holds the streak-days and hours-left text views as final fields. StreakInfoViewModel is the
 * bindable variable, and the subclass's setViewModel stores it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import streakinfo.StreakInfoViewModel;

/**
 * Base of the streak rules sheet (fragment_streak_info): the days in a row and the hours left today.
 */
public abstract class StreakInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView streakDaysView;
    @NonNull
    public final TextView hoursLeftView;
    @Bindable
    protected StreakInfoViewModel mViewModel;

    protected StreakInfoBinding(DataBindingComponent bindingComponent, View root, TextView streakDaysView, TextView hoursLeftView) {
        // 2 is the local field count: two observable slots for the subclass to track.
        super(bindingComponent, root, 2);
        this.streakDaysView = streakDaysView;
        this.hoursLeftView = hoursLeftView;
    }

    public abstract void setViewModel(@Nullable StreakInfoViewModel viewModel);

    @Nullable
    public StreakInfoViewModel getViewModel() {
        return mViewModel;
    }
}
