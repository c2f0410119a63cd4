/*
 * Declares an onboarding sales screen's toolbar, title and subtitle, action label and included
 * loading button, a divider and two ConstraintLayouts, with an OnboardingSalesView that subclasses
 * set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import onboarding.sales.OnboardingSalesView;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding action;
    @NonNull
    public final TextView actionLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final ConstraintLayout content;
    public OnboardingSalesView viewModel;

    public abstract void setViewModel(OnboardingSalesView onboardingSalesView);

    public ToolbarBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, ConstraintLayout constraintLayout, TextView textView2, ConstraintLayout constraintLayout2, View view2, TextView textView3, LoadingButtonBinding loadingButtonBinding, MaterialToolbar materialToolbar) {
        // Two observed field slots. Arguments alternate types, actionLabel, titleContainer,
        // subtitle, content, divider, title, action, toolbar, so each of the three TextViews and
        // both ConstraintLayouts depends on position; a swap between same-typed ones still
        // compiles.
        super((Object) dataBindingComponent, view, 2);
        this.actionLabel = textView;
        this.titleContainer = constraintLayout;
        this.subtitle = textView2;
        this.content = constraintLayout2;
        this.divider = view2;
        this.title = textView3;
        this.action = loadingButtonBinding;
        this.toolbar = materialToolbar;
    }

}
