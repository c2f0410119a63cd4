package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.streak.StreakDay2;

/**
 * Base of the streak bar rows that are one container of day cells, bound from a StreakDay2 group.
 */
public abstract class LinearContainerBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @Nullable
    protected StreakDay2 viewModel;

    protected LinearContainerBaseBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container) {
        super(_bindingComponent, _root, 0);
        this.container = container;
    }

    public abstract void setViewModel(@Nullable StreakDay2 viewModel);

    @Nullable
    public StreakDay2 getViewModel() {
        return viewModel;
    }
}
