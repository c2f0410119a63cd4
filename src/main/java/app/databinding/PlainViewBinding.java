/*
 * Holds one plain view and a PlainViewState variable, with no observed fields and no setter
 * declared; binding logic is left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import plainview.PlainViewContract;

public abstract class PlainViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final View plainView;

    public PlainViewContract.PlainViewState viewState;

    public PlainViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, View view2) {
        super(bindingComponent, view, 0);
        plainView = view2;
    }
}
