/*
 * Abstract data-binding base that holds the views of a sign-in sheet layout (list, title, logo,
 * action and subtitle) together with the ThirdPartyLoginViewModel they are bound from. A generated
 * subclass receives the views through the constructor and implements setViewModel, while
 * getViewModel returns whatever the protected field holds, so it stays null until a model is
 * stored. The static inflate is the entry point that creates the binding for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.login.ThirdPartyLoginViewModel;

/**
 * Base of fragment_third_party_login: the sheet's logo, title and subtitle, the list of sign-in
 * buttons and the "continue without an account" action.
 */
public abstract class ThirdPartyLoginBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View logoView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView subtitleView;

    @Nullable
    protected ThirdPartyLoginViewModel viewModel;

    protected ThirdPartyLoginBindingBase(DataBindingComponent component, View root, RecyclerView recyclerView,
                                         TextView titleView, View logoView, TextView actionView, TextView subtitleView) {
        // One observable slot: the sheet's login type.
        super(component, root, 1);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.logoView = logoView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable ThirdPartyLoginViewModel viewModel);

    @Nullable
    public ThirdPartyLoginViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ThirdPartyLoginBindingBase inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding registered for this layout id, and the generic
        // return casts it to this base type; root may be null when attachToRoot is false.
        return DataBindingUtil.inflate(inflater, 2131558557, root, attachToRoot);
    }
}
