/*
 * Declares the abstract binding for a speaking layout: a title, a divider, an included
 * validation-input status binding and two included loading-button cards. It also holds a nullable
 * dataItem whose setter the generated subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bravofen.BravoFenView;

public abstract class SpeakingBinding extends ViewDataBinding {
    /* field */
    @NonNull
    public final View dividerView;
    @Nullable
    public BravoFenView dataItem;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ValidationInputBinding statusView;
    @NonNull
    public final LoadingButtonBinding leftCard;
    @NonNull
    public final LoadingButtonBinding rightCard;

    /* constructor */
    public SpeakingBinding(DataBindingComponent component, View root,
                           LoadingButtonBinding leftCard, LoadingButtonBinding rightCard,
                           View dividerView, ValidationInputBinding statusView, TextView titleView
    ) {
        // Reserves six observable local field slots in the base binding. The constructor only
        // stores the views it is given.
        super(component, root, 6);
        this.leftCard = leftCard;
        this.rightCard = rightCard;
        this.dividerView = dividerView;
        this.statusView = statusView;
        this.titleView = titleView;
    }

    public abstract void setDataItem(@Nullable BravoFenView dataItem);

}
