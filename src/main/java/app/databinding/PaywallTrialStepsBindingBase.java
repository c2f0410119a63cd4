/*
 * Exposes the bindings of four included step rows and reserves an observed local field slot for
 * each of them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the paywall_trial_explainer_view binding: the four included trial step rows, each
 * observed as a local field.
 */
public abstract class PaywallTrialStepsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageTextBinding firstStep;
    @NonNull
    public final ImageTextBinding fourthStep;
    @NonNull
    public final ImageTextBinding secondStep;
    @NonNull
    public final ImageTextBinding thirdStep;

    /**
     * Parameters arrive as first, fourth, second, third. All four share a type, so a caller
     * passing them in step order compiles but puts the wrong rows in secondStep, thirdStep and
     * fourthStep.
     */
    protected PaywallTrialStepsBindingBase(Object _bindingComponent, View _root, ImageTextBinding firstStep,
            ImageTextBinding fourthStep, ImageTextBinding secondStep, ImageTextBinding thirdStep) {
        // Four local field slots, one for each included row.
        super(_bindingComponent, _root, 4);
        this.firstStep = firstStep;
        this.fourthStep = fourthStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
    }
}
