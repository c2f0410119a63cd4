/*
 * Holds the views of a shop product card so that a generated subclass can fill them: nine direct
 * views plus two included bindings, the badge and the loading shimmer. The constructor only stores
 * the references it is given and looks nothing up itself. The card being shown is kept in
 * productItem, which is null until set and is read back through getProductItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.billing.model.ProductItem;

/**
 * Base of a shop product card (item_shop_product): price, interval, description, type, old and
 * cheapest price, the badge and the loading shimmer. Two observable local fields: the included
 * badge and shimmer.
 */
public abstract class GeneratedProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView intervalText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final GradientBadgeBinding gradientBadge;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView oldPriceText;
    @NonNull
    public final TextView cheapestPriceText;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView intervalLabel;
    @NonNull
    public final ShimmerHeaderBinding loadingShimmer;

    /**
     * Null until a product is bound, so readers of getProductItem must handle a missing card.
     */
    @Nullable
    protected ProductItem.ProductCard productItem;

    protected GeneratedProductBinding(DataBindingComponent bindingComponent, View root, TextView priceText,
            TextView intervalText, TextView descriptionText, GradientBadgeBinding gradientBadge, TextView typeText,
            TextView oldPriceText, TextView cheapestPriceText, MaterialCardView cardView, TextView intervalLabel,
            ShimmerHeaderBinding loadingShimmer) {
        // The third argument is the number of observable local fields; it must cover every
        // local-field id a subclass registers.
        super(bindingComponent, root, 2);
        this.priceText = priceText;
        this.intervalText = intervalText;
        this.descriptionText = descriptionText;
        this.gradientBadge = gradientBadge;
        this.typeText = typeText;
        this.oldPriceText = oldPriceText;
        this.cheapestPriceText = cheapestPriceText;
        this.cardView = cardView;
        this.intervalLabel = intervalLabel;
        this.loadingShimmer = loadingShimmer;
    }

    @Nullable
    public ProductItem.ProductCard getProductItem() {
        return productItem;
    }
}
