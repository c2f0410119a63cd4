/*
 * Declares a terms and conditions form: five titled checkboxes, a loading submit button, a
 * separator and a type label, with a TermsAndConditionsViewModel that subclasses store through
 * setViewModel. inflate builds it from a layout resource through DataBindingUtil, which picks the
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.terms.TermsAndConditionsViewModel;

public abstract class StudyPlanItemsBinding extends ViewDataBinding {
    @NonNull
    public final TitledCheckboxBinding marketingCheckbox;
    @NonNull
    public final TitledCheckboxBinding analyticalCheckbox;
    @NonNull
    public final TitledCheckboxBinding agreeAllCheckbox;
    @NonNull
    public final TitledCheckboxBinding privacyPolicyCheckbox;
    @NonNull
    public final TitledCheckboxBinding termsCheckbox;
    @NonNull
    public final LoadingButtonBinding submitButton;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView typeText;
    /**
     * Protected so the concrete subclass can assign it in setViewModel; it stays null until then,
     * and getViewModel returns whatever was stored last.
     */
    protected TermsAndConditionsViewModel mViewModel;

    public abstract void setViewModel(TermsAndConditionsViewModel termsAndConditionsViewModel);

    public TermsAndConditionsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static StudyPlanItemsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true, the inflated view
        // is added to it. The returned binding takes this type through the generic return.
        return DataBindingUtil.inflate(inflater, 2131558556, root, attachToRoot);
    }

    public StudyPlanItemsBinding(DataBindingComponent dataBindingComponent, View view, TitledCheckboxBinding titledCheckboxBinding, TitledCheckboxBinding titledCheckboxBinding2, LoadingButtonBinding loadingButtonBinding, TextView textView, View view2, TitledCheckboxBinding titledCheckboxBinding3, TitledCheckboxBinding titledCheckboxBinding4, TitledCheckboxBinding titledCheckboxBinding5) {
        // Thirteen observable field slots. Arguments run agreeAll, terms, submit, typeText,
        // separator, then privacyPolicy, analytical and marketing, which differs from field order. A swap here would
        // still compile, because the five items share one type.
        super(dataBindingComponent, view, 13);
        this.agreeAllCheckbox = titledCheckboxBinding;
        this.termsCheckbox = titledCheckboxBinding2;
        this.submitButton = loadingButtonBinding;
        this.typeText = textView;
        this.separator = view2;
        this.privacyPolicyCheckbox = titledCheckboxBinding3;
        this.analyticalCheckbox = titledCheckboxBinding4;
        this.marketingCheckbox = titledCheckboxBinding5;
    }

}
