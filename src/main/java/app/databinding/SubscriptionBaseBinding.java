package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.proDetails.ProDetailsView;

/**
 * Base of the Pro details screen (fragment_pro_details): the shop button, the Pro card, the
 * restore link and the toolbar. Three observable local fields: the Pro card, the user flow and the
 * loading flow (the button is the fourth).
 */
public abstract class SubscriptionBaseBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding fieldViewModel;
    @NonNull
    public final ProCardBinding fieldProStatus;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final MaterialToolbar toolbar;

    @Nullable
    protected ProDetailsView viewModel;

    protected SubscriptionBaseBinding(DataBindingComponent bindingComponent, View root, LoadingButtonBinding fieldViewModel,
            ProCardBinding fieldProStatus, TextView subtitle, MaterialToolbar toolbar) {
        super(bindingComponent, root, 4);
        this.fieldViewModel = fieldViewModel;
        this.fieldProStatus = fieldProStatus;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ProDetailsView viewModel);
}
