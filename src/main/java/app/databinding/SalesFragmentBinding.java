/*
 * Keeps the sales offer's views as public final fields and exposes the SalesView the layout is
 * bound to. The subclass passes its observable field count and every view through the constructor,
 * which only stores them. It also implements setViewModel, while getViewModel here returns
 * whatever sits in mViewModel. The header is a plain view binding nested inside this data binding,
 * so its image and placeholder are reached through header rather than directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.billing.sales.SalesView;

/**
 * Base of the sales offer (fragment_sales): the app bar with its title, the scrolling offer (header
 * image, title, description, restore/terms/privacy links) and the call to action at the bottom.
 */
public abstract class SalesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * A ViewBinding rather than a data binding. It holds no variables, so image state is set on
     * its views directly.
     */
    @NonNull
    public final SalesImageHeaderBinding header;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView restorePurchaseView;
    @NonNull
    public final TextView termsView;
    @NonNull
    public final TextView privacyView;
    @NonNull
    public final LinearLayout buttonContainer;
    /**
     * The call to action is an included LoadingButtonBinding, and its own views are reached
     * through this field.
     */
    @NonNull
    public final LoadingButtonBinding ctaButton;

    @Nullable
    protected SalesView mViewModel;

    /**
     * The subclass supplies localFieldCount rather than it being fixed here, so the number of
     * observable slots matches its expressions.
     */
    protected SalesFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appbarLayout, MaterialToolbar toolbar, TextView title, NestedScrollView scrollView,
            SalesImageHeaderBinding header, TextView titleText, TextView descriptionText, TextView restorePurchaseView,
            TextView termsView, TextView privacyView, LinearLayout buttonContainer, LoadingButtonBinding ctaButton) {
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.title = title;
        this.scrollView = scrollView;
        this.header = header;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.restorePurchaseView = restorePurchaseView;
        this.termsView = termsView;
        this.privacyView = privacyView;
        this.buttonContainer = buttonContainer;
        this.ctaButton = ctaButton;
    }

    /**
     * Returns null until a view model has been stored. The field is read without taking a lock.
     */
    @Nullable
    public SalesView getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SalesView viewModel);
}
