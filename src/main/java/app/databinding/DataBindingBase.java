/*
 * Keeps the lesson activity's views and the LessonSharedContract shared across the lesson's pages,
 * set through the abstract setSharedViewModel. The notification hud and the timer are included
 * bindings (ActionBinding and SettingsRowBindingBase), so their views are reached through those
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.lesson4.LessonSharedContract;

/**
 * Base for activity_lesson: the lesson's pages, its progress bar and timer in the app bar and the
 * notification hud. Eight observable local fields (both included layouts and the lesson's flows).
 */
public abstract class DataBindingBase extends ViewDataBinding {
    /**
     * An included binding, not a view; its own variables are set through it.
     */
    @NonNull
    public final ActionBinding dropdownNotificationHud;
    @NonNull
    public final ConstraintLayout notificationContainer;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    /**
     * Typed as a binding base, so the timer row's views are reached through that binding's own
     * fields.
     */
    @NonNull
    public final SettingsRowBindingBase timerView;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Protected, with no getter on this base; null by default.
     */
    @Nullable
    protected LessonSharedContract sharedViewModel;

    protected DataBindingBase(DataBindingComponent _bindingComponent, View _root,
            ActionBinding dropdownNotificationHud, ConstraintLayout notificationContainer,
            FragmentContainerView fragmentContainer, AppBarLayout appBarLayout, LinearProgressIndicator progressIndicator,
            SettingsRowBindingBase timerView, MaterialToolbar toolbar) {
        // Eight slots for observable local fields; the concrete subclass registers into them and
        // reacts in onFieldChange.
        super(_bindingComponent, _root, 8);
        this.dropdownNotificationHud = dropdownNotificationHud;
        this.notificationContainer = notificationContainer;
        this.fragmentContainer = fragmentContainer;
        this.appBarLayout = appBarLayout;
        this.progressIndicator = progressIndicator;
        this.timerView = timerView;
        this.toolbar = toolbar;
    }

    public abstract void setSharedViewModel(@Nullable LessonSharedContract sharedViewModel);
}
