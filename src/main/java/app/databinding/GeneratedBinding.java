/*
 * Declares the practice search screen's views as public fields, together with the practice view
 * model they are bound to. A subclass supplies the views from its own layout mapping and
 * implements setViewModel. The super call reserves six observable local fields for the subclass's
 * registrations.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.learning.factory.PracticeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base of fragment_search_lessons (PracticeSearchBinding): the search field and its clear button,
 * the free-time timer, the results list under the app bar, bound to the search's view model.
 */
public abstract class GeneratedBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final FrameLayout clearButton;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextInputEditText searchInput;
    /**
     * The timer is an included layout's binding, not a plain view.
     */
    @NonNull
    public final SettingsRowBindingBase timerView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Nullable and not final, unlike the view fields, which the constructor fixes.
     */
    @Nullable
    public PracticeViewModel viewModel;

    protected GeneratedBinding(DataBindingComponent bindingComponent, View root, AppBarLayout appbar, FrameLayout clearButton,
                               View divider, RecyclerView recyclerView, TextInputEditText searchInput,
                               SettingsRowBindingBase timerView, MaterialToolbar toolbar) {
        // Six is the count of observable local fields reserved in the base binding.
        super(bindingComponent, root, 6);
        this.appbar = appbar;
        this.clearButton = clearButton;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.timerView = timerView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each subclass decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable PracticeViewModel viewModel);
}
