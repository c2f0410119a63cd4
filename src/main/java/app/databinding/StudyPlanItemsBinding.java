package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.terms.TermsAndConditionsViewModel;

public abstract class StudyPlanItemsBinding extends ViewDataBinding {
    @NonNull
    public final TitledCheckboxBinding itemFive;
    @NonNull
    public final TitledCheckboxBinding itemFour;
    @NonNull
    public final TitledCheckboxBinding itemOne;
    @NonNull
    public final TitledCheckboxBinding itemThree;
    @NonNull
    public final TitledCheckboxBinding itemTwo;
    @NonNull
    public final LoadingButtonBinding next;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView subtitle;
    public TermsAndConditionsViewModel viewModel;

    public abstract void setViewModel(TermsAndConditionsViewModel termsAndConditionsViewModel);

    public StudyPlanItemsBinding(DataBindingComponent dataBindingComponent, View view, TitledCheckboxBinding titledCheckboxBinding, TitledCheckboxBinding titledCheckboxBinding2, LoadingButtonBinding loadingButtonBinding, TextView textView, View view2, TitledCheckboxBinding titledCheckboxBinding3, TitledCheckboxBinding titledCheckboxBinding4, TitledCheckboxBinding titledCheckboxBinding5) {
        // Thirteen observable field slots. Arguments run itemOne, itemTwo, next, subtitle,
        // separator, then itemThree to itemFive, which differs from field order. A swap here would
        // still compile, because the five items share one type.
        super((Object) dataBindingComponent, view, 13);
        this.itemOne = titledCheckboxBinding;
        this.itemTwo = titledCheckboxBinding2;
        this.next = loadingButtonBinding;
        this.subtitle = textView;
        this.separator = view2;
        this.itemThree = titledCheckboxBinding3;
        this.itemFour = titledCheckboxBinding4;
        this.itemFive = titledCheckboxBinding5;
    }

}
