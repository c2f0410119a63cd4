/*
 * Abstract base that keeps the icon, title, info icon and three price views of a package row,
 * handed in by a subclass constructor, together with the PaywallPackage they show. Subclasses
 * implement setItem, and getItem reads the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallPackage;

/**
 * Base of the item_paywall_package row (also included by the highlighted row): icon, title, info
 * icon and the three price texts, bound from one PaywallPackage.
 */
public abstract class ItemPaywallPackageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final TextView oldPrice;
    @NonNull
    public final TextView period;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @Bindable
    protected PaywallPackage item;

    public ItemPaywallPackageBinding(DataBindingComponent _bindingComponent, View _root, ImageView infoIcon, TextView oldPrice, TextView period, TextView price, TextView title, ImageView icon) {
        // The 0 is the count of observable fields this binding tracks, so no field of the item is
        // observed for changes. The views are only stored here.
        super(_bindingComponent, _root, 0);
        this.infoIcon = infoIcon;
        this.oldPrice = oldPrice;
        this.period = period;
        this.price = price;
        this.title = title;
        this.icon = icon;
    }

    /**
     * A null package is allowed by the annotation, so a subclass must handle it when it binds.
     */
    public abstract void setItem(@Nullable PaywallPackage item);

    @Nullable
    public PaywallPackage getItem() {
        return item;
    }
}
