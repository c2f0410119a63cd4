package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallPackage;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ItemPaywallPackageBinding packageItem;
    @NonNull
    public final TextView badgeView;
    public PaywallPackage viewModel;

    public TitleSubtitleBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, ItemPaywallPackageBinding statBinding) {
        // One observable field slot. The constructor takes the badge before the price, and the
        // included package row last.
        super((Object) dataBindingComponent, view, 1);
        this.badgeView = textView;
        this.priceView = textView2;
        this.packageItem = statBinding;
    }

}
