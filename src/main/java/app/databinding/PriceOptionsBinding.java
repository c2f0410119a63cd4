/*
 * Abstract holder for a price-options layout with two included LoadingButtonBinding options, a
 * title view and a subtitle view. It also keeps an EvraRixViewModel variable whose setter a
 * concrete subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.evrarix.coroutines.EvraRixViewModel;

public abstract class PriceOptionsBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding firstOption;
    @NonNull
    public final LoadingButtonBinding secondOption;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    public EvraRixViewModel viewModel;

    public abstract void setViewModel(EvraRixViewModel priceOptionsViewModel);

    public PriceOptionsBinding(DataBindingComponent bindingComponent, View root, TextView titleView, LoadingButtonBinding firstOption, LoadingButtonBinding secondOption, TextView subtitleView) {
        // Reserves four observable local field slots for the registrations a subclass makes.
        super(bindingComponent, root, 4);
        this.titleView = titleView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.subtitleView = subtitleView;
    }
}
