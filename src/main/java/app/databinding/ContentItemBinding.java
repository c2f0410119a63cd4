/*
 * Abstract binding that declares a PurchaseViewModel variable and its setter, while the
 * constructor passes the local field count straight to the base so each subclass chooses it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import app.billing2.PurchaseViewModel;

public abstract class ContentItemBinding extends androidx.databinding.ViewDataBinding {

    public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

    public ContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public PurchaseViewModel viewModel;
}
