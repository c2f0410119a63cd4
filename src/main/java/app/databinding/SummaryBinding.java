/*
 * Abstract binding for a layout with three included bindings (a loading button as toolbarBinding,
 * an authentication button as infoBinding, and actionBinding), a body ConstraintLayout and three
 * TextViews. It declares three model variables, titleModel, statusModel and detailModel, each with
 * an abstract setter. The constructor stores the views in their fields and reserves five
 * observable-field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dropdown.DropDownNotificationViewModel;
import app.onboarding.welcome.WelcomeView;
import onboarding.OnboardingView;

public abstract class SummaryBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ActionBinding actionBinding;
    @NonNull
    public final ConstraintLayout bodyLayout;
    /**
     * All three model fields start null, since the constructor sets none of them.
     */
    public OnboardingView detailModel;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final AuthenticationButtonBinding infoBinding;
    @NonNull
    public final TextView label;
    public DropDownNotificationViewModel statusModel;
    public WelcomeView titleModel;
    @NonNull
    public final LoadingButtonBinding toolbarBinding;
    @NonNull
    public final TextView valueText;

    /**
     * The TextViews are matched only by position: the first argument becomes label, the second
     * hintText and the third valueText. A swapped pair would still compile.
     */
    public SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, LoadingButtonBinding loadingButtonBinding, AuthenticationButtonBinding authenticationButtonBinding, TextView textView, ActionBinding actionBinding2, ConstraintLayout constraintLayout, TextView textView2, TextView textView3) {
        super(bindingComponent, view, 5);
        this.toolbarBinding = loadingButtonBinding;
        this.infoBinding = authenticationButtonBinding;
        this.label = textView;
        this.actionBinding = actionBinding2;
        this.bodyLayout = constraintLayout;
        this.hintText = textView2;
        this.valueText = textView3;
    }

    public abstract void setDetailModel(OnboardingView onboardingView);

    public abstract void setStatusModel(DropDownNotificationViewModel dropDownNotificationViewModel);

    public abstract void setTitleModel(WelcomeView welcomeView);
}
