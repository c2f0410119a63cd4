/*
 * Holds the included divider and row bindings of the shop's question list as public fields, plus
 * protected slots for a product description and a ShopViewModel. The constructor reserves nine
 * observable slots and stores each included binding. The subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.model.ProductItem;
import app.ui.callbacks.ShopViewModel;

/** item_shop_faq: the shop's questions, five rows with a divider between each two. */
public abstract class SettingsScreenBindingBase extends ViewDataBinding {
    @NonNull
    public final DividerBinding firstDivider;
    @NonNull
    public final DividerBinding secondDivider;
    @NonNull
    public final DividerBinding thirdDivider;
    @NonNull
    public final DividerBinding fourthDivider;
    @NonNull
    public final SettingsItemBinding firstItem;
    @NonNull
    public final SettingsItemBinding secondItem;
    @NonNull
    public final SettingsItemBinding thirdItem;
    @NonNull
    public final SettingsItemBinding fourthItem;
    @NonNull
    public final SettingsItemBinding fifthItem;
    /**
     * Protected and without a getter. Nothing in this class writes it, so it stays null unless a
     * subclass sets it.
     */
    @Nullable
    protected ProductItem.Description settingsContent;
    @Nullable
    protected ShopViewModel viewModel;

    /**
     * The parameter order differs from the field order: dividers come in as 1, 4, 2, 3 and items
     * as 5, 3, 2, 1, 4. Each value is stored by name, so a caller must follow this parameter order
     * or rows and dividers land in the wrong fields.
     */
    protected SettingsScreenBindingBase(DataBindingComponent bindingComponent, View root, DividerBinding firstDivider,
            DividerBinding fourthDivider, DividerBinding secondDivider, DividerBinding thirdDivider, SettingsItemBinding fifthItem,
            SettingsItemBinding thirdItem, SettingsItemBinding secondItem, SettingsItemBinding firstItem, SettingsItemBinding fourthItem) {
        // Reserves nine observable local field slots for the subclass's registrations.
        super(bindingComponent, root, 9);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
    }

    public abstract void setViewModel(@Nullable ShopViewModel viewModel);
}
