package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import plainview.PlainViewContract;

/**
 * Base for a single plain view bound to a PlainViewState; no setter is declared.
 */
public abstract class PlainViewBinding extends androidx.databinding.p_2 {
    @NonNull
    public final View plainView;

    public PlainViewContract.PlainViewState viewState;

    public PlainViewBinding(androidx.databinding.f_2 bindingComponent, View view, View view2) {
        super(bindingComponent, view, 0);
        plainView = view2;
    }
}
