/*
 * Binds one ProductCard item to a price card: price, interval and description texts, type and old
 * or cheapest price, card colours, and an included badge and loading shimmer. setVariable stores
 * the item and sets bit 0x4, and invalidateAll sets 0x8. executeBindings rebuilds every view under
 * mask 0xc, so a new item or a full invalidation redraws the whole card. The item's selected state
 * switches colours, stroke and text emphasis, while the product's type and interval pick the
 * interval strings. A highlighted label on the product sets bit 0x20 during the pass and becomes
 * the badge content.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.card.MaterialCardView
import com.belriria.student.model.billing.Product
import app.billing.model.ProductItem
import app.billing.model.ProductType
import adapters.BindingAdapters
import androidx.core.content.ContextCompat
import app.binding.TextHighlightAdapters
import app.databinding.BadgeContent

/**
 * Binding for viewing an individual product price card.
 *
 * @see [ProductListItem.ProductItem]
 * @see [Product]
 */
class ProductPriceCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : GeneratedProductBinding(
    bindingComponent,
    root,
    bindings[5] as TextView,
    bindings[6] as TextView,
    bindings[3] as TextView,
    bindings[10] as GradientBadgeBinding,
    bindings[7] as TextView,
    bindings[4] as TextView,
    bindings[9] as TextView,
    bindings[1] as MaterialCardView,
    bindings[2] as TextView,
    bindings[11] as ShimmerHeaderBinding
) {

    /**
     * Bits: 0x1 and 0x2 come from onFieldChange for local ids 0 and 1, 0x4 marks a new item and
     * 0x8 a full invalidation. executeBindings sets 0x10 and 0x20 to record whether a highlighted
     * label is present.
     */
    private var mDirtyFlags = -1L

    private val mboundView0: ConstraintLayout

    private val mboundView8: LinearLayout

    /**
     * Builds 14 slots: 0 to 11 are cast in the primary constructor and init, and 12 and 13 come
     * from the id table.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds)
    )

    init {
        priceText.setTag(null)
        intervalText.setTag(null)
        descriptionText.setTag(null)
        setContainedBinding(gradientBadge)
        typeText.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        mboundView8 = bindings[8] as LinearLayout
        mboundView8.setTag(null)
        oldPriceText.setTag(null)
        cheapestPriceText.setTag(null)
        cardView.setTag(null)
        intervalLabel.setTag(null)
        setContainedBinding(loadingShimmer)
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any variable id is accepted; a non-null value that is not a ProductCard makes the cast
        // throw ClassCastException.
        productItem = variable as ProductItem.ProductCard?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(36)
        requestRebind()
        return true
    }

    fun onProductFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        // Declared var because the label bits 0x10 and 0x20 are added to this local copy; the
        // field itself is already zeroed.
        var mDirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val productItem = productItem
        var badgeContent: BadgeContent.PriceText? = null
        // 0xc is 0x4 | 0x8, so only a new item or invalidateAll rebuilds the card values.
        val l = mDirtyFlags and 0xcL
        val product: Product?
        val loading: Boolean
        val highlighted: Boolean
        val priceDescription: String?
        val isNotSubscription: Boolean
        val hasHighlightedLabel: Boolean
        val highlightedLabel: String?
        val formattedCheapestPrice: String?
        val formattedOldPrice: String?
        if (l != 0L) {
            // A null item binds as not loading and not selected, with no product.
            if (productItem != null) {
                product = productItem.product
                loading = productItem.isLoading
                highlighted = productItem.isSelected
            } else {
                product = null
                highlighted = false
                loading = false
            }
            val type: ProductType?
            if (product != null) {
                type = product.type
                priceDescription = product.priceDescription
                highlightedLabel = product.highlightedLabel
                formattedCheapestPrice = product.formattedCheapestPrice
                formattedOldPrice = product.formattedOldPrice
            } else {
                type = null
                priceDescription = null
                highlightedLabel = null
                formattedCheapestPrice = null
                formattedOldPrice = null
            }
            // A null type counts as not a subscription.
            isNotSubscription = type != ProductType.SUBSCRIPTION
            hasHighlightedLabel = highlightedLabel != null
            if (l != 0L) {
                if (hasHighlightedLabel) {
                    // 0x20 is set only when highlightedLabel is non-null, which is what lets the
                    // !! below go through.
                    mDirtyFlags = mDirtyFlags or 0x20L
                } else {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
            }
        } else {
            priceDescription = null
            highlightedLabel = null
            product = null
            formattedOldPrice = null
            formattedCheapestPrice = null
            highlighted = false
            isNotSubscription = false
            hasHighlightedLabel = false
            loading = false
        }
        val labelContent: BadgeContent.PriceText?
        if ((mDirtyFlags and 0x20L) != 0L) {
            labelContent = BadgeContent.PriceText(highlightedLabel!!)
        } else {
            labelContent = null
        }
        val l1 = mDirtyFlags and 0xcL
        // Example: a product with a label sets 0x20, a PriceText is built from the label and
        // handed to the badge. Without a label, badgeContent stays null.
        if (l1 != 0L && hasHighlightedLabel) {
            badgeContent = labelContent
        }
        if (l1 != 0L) {
            if (product != null) {
                priceText.text = product.formattedPrice
                // FAMILY products hide the price. Texts taken from the product keep their old
                // value when the product is null, but the colours and styles below are always
                // applied again.
                priceText.visibility = if (product.type != ProductType.FAMILY) View.VISIBLE else View.GONE
            }
            priceText.setTextColor(ContextCompat.getColor(priceText.context, if (highlighted) 2131099684 else 2131099865))
            if (product != null) {
                val intervalInMonths = product.intervalInMonths
                val subscription = product.type == ProductType.SUBSCRIPTION
                val context = intervalText.context
                val string: String
                // Example: intervalInMonths 6 picks its own string. A value other than 1, 3, 6 or
                // 12 throws for a subscription and falls back to a shared string for any other
                // type.
                if (intervalInMonths == 1) {
                    string = context.getString(2132018088)
                } else if (intervalInMonths == 3) {
                    string = context.getString(2132018081)
                } else if (intervalInMonths == 6) {
                    string = context.getString(2132018083)
                } else if (intervalInMonths == 12) {
                    string = context.getString(2132018090)
                } else {
                    if (subscription) {
                        throw IllegalArgumentException("Invalid interval at product price!")
                    }
                    string = context.getString(2132018085)
                }
                intervalText.text = string
                intervalText.visibility = if (product.type != ProductType.FAMILY) View.VISIBLE else View.GONE
            }
            TextHighlightAdapters.applyEmphasis(intervalText, highlighted)
            if (product != null) {
                val productPriceDescription = product.priceDescription
                // The description is overwritten here only when non-null; setOptionalText below
                // also receives the same value.
                if (productPriceDescription != null) {
                    descriptionText.text = productPriceDescription
                }
            }
            TextHighlightAdapters.applyMutedStyle(descriptionText, highlighted)
            BindingAdapters.setOptionalText(descriptionText, priceDescription)
            gradientBadge.setContent(badgeContent)
            BindingAdapters.setVisibleIfPresent(gradientBadge.root, highlightedLabel)
            if (product != null) {
                // LIFETIME and FAMILY get their own label, and any other type, subscriptions
                // included, gets an empty string.
                val string = when (product.type) {
                    ProductType.LIFETIME -> typeText.resources.getString(2132017830)
                    ProductType.FAMILY -> typeText.resources.getString(2132017599)
                    else -> ""
                }
                typeText.text = string
            }
            TextHighlightAdapters.applyMutedStyle(typeText, highlighted)
            BindingAdapters.setVisible(typeText, isNotSubscription)
            BindingAdapters.setVisibleIfPresent(mboundView8, formattedCheapestPrice)
            // The old price's text and visibility change only when the product has an old price;
            // otherwise the previous values stay.
            if (product != null && product.formattedOldPrice != null) {
                oldPriceText.text = product.formattedOldPrice
                oldPriceText.visibility = if (product.type != ProductType.FAMILY) View.VISIBLE else View.GONE
            }
            TextHighlightAdapters.applyEmphasis(oldPriceText, highlighted)
            BindingAdapters.setOptionalText(oldPriceText, formattedOldPrice)
            TextViewBindingAdapter.setText(cheapestPriceText, formattedCheapestPrice)
            cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, if (highlighted) 2131099678 else 2131099699))
            cardView.setStrokeColor(ContextCompat.getColor(cardView.context, if (highlighted) 2131099679 else 2131099856))
            // The dimension is cut to whole pixels by truncation.
            cardView.setStrokeWidth(cardView.resources.getDimension(if (highlighted) 2131166112 else 2131165311).toInt())
            if (product != null) {
                val intervalInMonths = product.intervalInMonths
                val type = product.type
                val subscriptionType = ProductType.SUBSCRIPTION
                val string: String
                // Example: subscriptions of 1 month and of 3 months use two different format
                // strings, each given the month count. FAMILY and LIFETIME use fixed strings, and
                // any other case, such as a subscription of 0 months, throws.
                if (type == subscriptionType && intervalInMonths == 1) {
                    string = intervalLabel.context.getString(2132018076, intervalInMonths)
                } else if (product.type == subscriptionType && intervalInMonths > 1) {
                    string = intervalLabel.context.getString(2132018078, intervalInMonths)
                } else if (product.type == ProductType.FAMILY) {
                    string = intervalLabel.context.getString(2132017600)
                } else {
                    if (product.type != ProductType.LIFETIME) {
                        throw IllegalArgumentException("Invalid subscription interval!")
                    }
                    string = intervalLabel.context.getString(2132017829)
                }
                intervalLabel.text = string
            }
            TextHighlightAdapters.applyEmphasis(intervalLabel, highlighted)
            loadingShimmer.setIsLoading(loading)
        }
        // Only invalidateAll sets 0x8, so this runs once per full rebind; the OR keeps the paint
        // flags the view already has.
        if ((mDirtyFlags and 0x8L) != 0L) {
            // Strike through the old price.
            oldPriceText.paintFlags = oldPriceText.paintFlags or 0x10
        }
        executeBindingsOn(gradientBadge)
        executeBindingsOn(loadingShimmer)
    }

    /**
     * Pending work in the badge or the shimmer also counts.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (gradientBadge.hasPendingBindings()) {
            return true
        }
        if (loadingShimmer.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 8 alone is enough, since it lies inside mask 0xc, so every card value is rebuilt;
            // the included bindings are invalidated too.
            mDirtyFlags = 8L
        }
        gradientBadge.invalidateAll()
        loadingShimmer.invalidateAll()
        requestRebind()
    }

    /**
     * Local id 0 sets 0x1 through onProductFieldChanged and local id 1 sets 0x2, each only for
     * fieldId 0. Any other id returns false, so no rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                        return true
                    }
                }
            }
            return false
        }
        return onProductFieldChanged(fieldId)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        gradientBadge.setLifecycleOwner(lifecycleOwner)
        loadingShimmer.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        private val sIncludes = ViewDataBinding.IncludedLayouts(14)

        private val sViewsWithIds: SparseIntArray

        init {
            // Slots 10 and 11 must match the GradientBadgeBinding and ShimmerHeaderBinding casts
            // in the constructor call.
            sIncludes.setIncludes(
                0,
                arrayOf("gradient_badge", "item_assignment_group_header_shimmer"),
                intArrayOf(10, 11),
                intArrayOf(2131558567, 2131558580)
            )
            // Maps two view ids to slots 12 and 13.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362863, 12)
            sViewsWithIds.put(2131362057, 13)
        }
    }
}
