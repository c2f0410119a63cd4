/*
 * Gives typed access to a level chooser's list, title, drag handle and two loading-button
 * includes, and holds the view model that an abstract setter stores.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.rendato.RendaToViewModel;

/**
 * Base for fragment_level_chooser: the level list, a drag handle and two buttons (continue and
 * the placement test). Seven observable local fields (the included layouts and four flows).
 */
public abstract class PlacementTestBindingBase extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding primaryButton;
    @NonNull
    public final DragHandleBinding dragHandle;
    @NonNull
    public final RecyclerView levelList;
    @NonNull
    public final LoadingButtonBinding secondaryButton;
    @NonNull
    public final TextView titleText;

    @Nullable
    protected RendaToViewModel viewModel;

    /**
     * Two arguments share the LoadingButtonBinding type, primary before secondary. Swapping them
     * compiles but wires the two buttons the other way round.
     */
    protected PlacementTestBindingBase(DataBindingComponent _bindingComponent, View _root, LoadingButtonBinding primaryButton,
            DragHandleBinding dragHandle, RecyclerView levelList, LoadingButtonBinding secondaryButton, TextView titleText) {
        // Seven local field slots for change callbacks, so any slot id a subclass registers must
        // lie between 0 and 6.
        super(_bindingComponent, _root, 7);
        this.primaryButton = primaryButton;
        this.dragHandle = dragHandle;
        this.levelList = levelList;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable RendaToViewModel viewModel);
}
