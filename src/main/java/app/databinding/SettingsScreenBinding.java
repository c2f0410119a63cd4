/*
 * Builds a settings screen from nine included layouts, five list rows separated by four dividers,
 * and fills them from one ProductItem.Description. Setting the content raises bit 0x200. The next
 * executeBindings reads the description's item list and click action, gives list entry n-1 to the
 * nth row and the action to every divider, and then runs each child's own pass. Row taps go
 * through ClickCallback into onClick, which reads the current content and view model at that
 * moment and forwards the matching FAQ entry. Invalidation, pending checks and the lifecycle owner
 * are all passed on to the nine children.
 */
package app.databinding;

import com.belriria.student.BR;
import com.belriria.student.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import callback.ClickCallback;
import settings.ClickAction;
import app.faq.FaqItem;
import app.billing.model.ProductItem;
import app.ui.callbacks.ShopViewModel;

public final class SettingsScreenBinding extends SettingsScreenBindingBase implements ClickCallback.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * One listener per row; each wraps this binding together with the id that onClick switches on.
     */
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback2;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback4;
    @Nullable
    private final View.OnClickListener clickCallback5;
    /**
     * Bit layout: 0x1 to 0x100 mark changes in the nine child bindings (local field ids 0 to 8),
     * 0x200 marks the content, 0x400 the view model and 0x800 a full invalidate.
     */
    private long mDirtyFlags = -1;
    static {
        // Eleven slots: the root sits at 0, the included layouts at 1 to 9 with list rows at odd
        // slots and dividers at even ones, and the title at 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"item_settings_list", "item_divider", "item_settings_list", "item_divider", "item_settings_list", "item_divider", "item_settings_list", "item_divider", "item_settings_list"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, new int[]{R.layout.item_settings_list, R.layout.item_divider, R.layout.item_settings_list, R.layout.item_divider, R.layout.item_settings_list, R.layout.item_divider, R.layout.item_settings_list, R.layout.item_divider, R.layout.item_settings_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 10);
    }
    public SettingsScreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        Object[] views = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        DividerBinding firstDividerBinding = (DividerBinding) views[2];
        DividerBinding fourthDividerBinding = (DividerBinding) views[8];
        TextView title = (TextView) views[10];
        // The child bindings come from the mapped array, so mapping has to happen before the base
        // constructor receives them.
        super(bindingComponent, root, firstDividerBinding, fourthDividerBinding, (DividerBinding) views[4], (DividerBinding) views[6],
                (SettingsItemBinding) views[9], (SettingsItemBinding) views[5], (SettingsItemBinding) views[3],
                (SettingsItemBinding) views[1], (SettingsItemBinding) views[7]);
        // Registering each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(firstDivider);
        setContainedBinding(fourthDivider);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        setContainedBinding(secondDivider);
        setContainedBinding(thirdDivider);
        setContainedBinding(fifthItem);
        setContainedBinding(thirdItem);
        setContainedBinding(secondItem);
        setContainedBinding(firstItem);
        setContainedBinding(fourthItem);
        setRootTag(root);
        // Callback ids 1 to 5 follow row order: id n is attached to the nth row and forwards list
        // entry n-1.
        clickCallback3 = new ClickCallback(this, 3);
        clickCallback1 = new ClickCallback(this, 1);
        clickCallback4 = new ClickCallback(this, 4);
        clickCallback2 = new ClickCallback(this, 2);
        clickCallback5 = new ClickCallback(this, 5);
        // The 0x800 pass attaches these callbacks to the rows, so it is scheduled only after they
        // exist.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts the content (id 36) and the view model (id 74); bit 0x200 lies in the
        // 0xA00 mask that rebinds the rows.
        if (BR.viewModel == variableId) {
            setViewModel((ShopViewModel) value);
            return true;
        }
        if (BR.item != variableId) return false;
        // A value of any other type throws ClassCastException here.
        settingsContent = (ProductItem.Description) value;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ShopViewModel viewModel) {
        // Bit 0x400 is outside both masks that executeBindings checks, so a new view model
        // schedules a pass that changes no view; onClick reads this field directly when a row is
        // tapped.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    /**
     * Each of these handlers reacts only to field id 0, which data binding uses for a change of
     * the whole object. It records that change by setting its child's own bit and declines any
     * other field id.
     */
    public final boolean onDividerField3Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    public final boolean onDividerField0Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onDividerField4Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    public final boolean onDividerField7Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * The row handlers follow the same pattern as the divider handlers: one bit per local field
     * id, and field id 0 only.
     */
    public final boolean onItemField6Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    public final boolean onItemField1Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    public final boolean onItemField2Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    public final boolean onItemField5Change(int i) {
        if (i != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    public final void onClick(int callbackId) {
        ProductItem.Description settingsContent;
        ShopViewModel shopViewModel;
        // Every case repeats the same null checks on the view model, the content and its item
        // list; if any of them is null, the tap does nothing.
        switch (callbackId) {
            case 1:
                settingsContent = this.settingsContent;
                shopViewModel = viewModel;
                if (shopViewModel != null) {
                    if (settingsContent != null) {
                        List<FaqItem> faqList = settingsContent.getItems();
                        if (faqList != null) {
                            // getFromList returns null for an index past the end of the list, so
                            // the view model can receive null for a row that has no entry.
                            shopViewModel.onFrequentlyAskedQuestionRequested((FaqItem) ViewDataBinding.getFromList(faqList, 0));
                        }
                    }
                }
                break;
            case 2:
                settingsContent = this.settingsContent;
                shopViewModel = viewModel;
                if (shopViewModel != null) {
                    if (settingsContent != null) {
                        List<FaqItem> faqList = settingsContent.getItems();
                        if (faqList != null) {
                            shopViewModel.onFrequentlyAskedQuestionRequested((FaqItem) ViewDataBinding.getFromList(faqList, 1));
                        }
                    }
                }
                break;
            case 3:
                settingsContent = this.settingsContent;
                shopViewModel = viewModel;
                if (shopViewModel != null) {
                    if (settingsContent != null) {
                        List<FaqItem> faqList = settingsContent.getItems();
                        if (faqList != null) {
                            shopViewModel.onFrequentlyAskedQuestionRequested((FaqItem) ViewDataBinding.getFromList(faqList, 2));
                        }
                    }
                }
                break;
            case 4:
                settingsContent = this.settingsContent;
                shopViewModel = viewModel;
                if (shopViewModel != null) {
                    if (settingsContent != null) {
                        List<FaqItem> faqList = settingsContent.getItems();
                        if (faqList != null) {
                            // Example: with a three-entry list, tapping the fourth or fifth row
                            // forwards null.
                            shopViewModel.onFrequentlyAskedQuestionRequested((FaqItem) ViewDataBinding.getFromList(faqList, 3));
                        }
                    }
                }
                break;
            case 5:
                settingsContent = this.settingsContent;
                shopViewModel = viewModel;
                if (shopViewModel != null) {
                    if (settingsContent != null) {
                        List<FaqItem> faqList = settingsContent.getItems();
                        if (faqList != null) {
                            shopViewModel.onFrequentlyAskedQuestionRequested((FaqItem) ViewDataBinding.getFromList(faqList, 4));
                        }
                    }
                }
                break;
            // Ids other than 1 to 5 are ignored.
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so bits raised during the pass are
            // kept for the next one.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProductItem.Description content = this.settingsContent;
        FaqItem faqItem1 = null;
        FaqItem faqItem2 = null;
        FaqItem faqItem3 = null;
        FaqItem faqItem4 = null;
        FaqItem faqItem5 = null;
        ClickAction action = null;
        // 0xA00 combines the content bit 0x200 and the full-invalidate bit 0x800; bits set only by
        // children trigger no recomputation here.
        long mask = mDirtyFlags & 0xA00L;
        if (mask != 0) {
            List<FaqItem> itemList = null;
            // A null content leaves the action and all five entries null, and those nulls are
            // passed to every divider and row.
            if (content != null) {
                itemList = content.getItems();
                action = content.getClickAction();
            }
            if (itemList != null) {
                // The local names do not follow list order: entry 0 goes to firstItem, 1 to
                // secondItem, 2 to thirdItem, 3 to fourthItem and 4 to fifthItem, which matches
                // the click callback ids.
                faqItem4 = (FaqItem) ViewDataBinding.getFromList(itemList, 0);
                faqItem5 = (FaqItem) ViewDataBinding.getFromList(itemList, 1);
                faqItem2 = (FaqItem) ViewDataBinding.getFromList(itemList, 2);
                faqItem3 = (FaqItem) ViewDataBinding.getFromList(itemList, 3);
                faqItem1 = (FaqItem) ViewDataBinding.getFromList(itemList, 4);
            }
        }
        if (mask != 0) {
            // All four dividers receive the same click action.
            firstDivider.setCallback(action);
            fourthDivider.setCallback(action);
            secondDivider.setCallback(action);
            thirdDivider.setCallback(action);
            fifthItem.setItem(faqItem1);
            thirdItem.setItem(faqItem2);
            secondItem.setItem(faqItem5);
            firstItem.setItem(faqItem4);
            fourthItem.setItem(faqItem3);
        }
        // Only a full invalidate reattaches the row listeners, because they never change and
        // content updates do not need to touch them.
        if ((mDirtyFlags & 0x800L) != 0) {
            fifthItem.getRoot().setOnClickListener(clickCallback5);
            thirdItem.getRoot().setOnClickListener(clickCallback3);
            secondItem.getRoot().setOnClickListener(clickCallback2);
            firstItem.getRoot().setOnClickListener(clickCallback1);
            fourthItem.getRoot().setOnClickListener(clickCallback4);
        }
        // The children run their own passes every time, whatever bits were set here, because each
        // child keeps its own dirty state.
        executeBindingsOn(firstItem);
        executeBindingsOn(firstDivider);
        executeBindingsOn(secondItem);
        executeBindingsOn(secondDivider);
        executeBindingsOn(thirdItem);
        executeBindingsOn(thirdDivider);
        executeBindingsOn(fourthItem);
        executeBindingsOn(fourthDivider);
        executeBindingsOn(fifthItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's bits are checked first, and then the children in row order; pending work
        // in any child counts as pending here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstItem.hasPendingBindings()) return true;
        if (firstDivider.hasPendingBindings()) return true;
        if (secondItem.hasPendingBindings()) return true;
        if (secondDivider.hasPendingBindings()) return true;
        if (thirdItem.hasPendingBindings()) return true;
        if (thirdDivider.hasPendingBindings()) return true;
        if (fourthItem.hasPendingBindings()) return true;
        if (fourthDivider.hasPendingBindings()) return true;
        if (fifthItem.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x800, which lies in the 0xA00 mask, so the next pass reloads
            // the content as well as the listeners; every child is then invalidated too.
            mDirtyFlags = 0x800L;
        }
        firstItem.invalidateAll();
        firstDivider.invalidateAll();
        secondItem.invalidateAll();
        secondDivider.invalidateAll();
        thirdItem.invalidateAll();
        thirdDivider.invalidateAll();
        fourthItem.invalidateAll();
        fourthDivider.invalidateAll();
        fifthItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        // localFieldId identifies which registered child changed; each case sets bit 1 shifted
        // left by that id, so for example id 5 sets 0x20.
        switch (localFieldId) {
            case 0: {
                DividerBinding divider = (DividerBinding) value;
                return onDividerField0Change(fieldId);
            }
            case 1: {
                SettingsItemBinding item = (SettingsItemBinding) value;
                return onItemField1Change(fieldId);
            }
            case 2: {
                SettingsItemBinding item = (SettingsItemBinding) value;
                return onItemField2Change(fieldId);
            }
            case 3: {
                DividerBinding divider = (DividerBinding) value;
                return onDividerField3Change(fieldId);
            }
            case 4: {
                DividerBinding divider = (DividerBinding) value;
                return onDividerField4Change(fieldId);
            }
            case 5: {
                SettingsItemBinding item = (SettingsItemBinding) value;
                return onItemField5Change(fieldId);
            }
            case 6: {
                SettingsItemBinding item = (SettingsItemBinding) value;
                return onItemField6Change(fieldId);
            }
            case 7: {
                DividerBinding divider = (DividerBinding) value;
                return onDividerField7Change(fieldId);
            }
            case 8: {
                SettingsItemBinding item = (SettingsItemBinding) value;
                switch (fieldId) {
                    // Child 8 is handled inline with the same rule: field id 0 sets 0x100.
                    case 0:
                        synchronized (this) {
                            mDirtyFlags |= 0x100L;
                        }
                        return true;
                    default:
                        return false;
                }
            }
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to every child so that lifecycle-aware data in the included layouts
        // is observed with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        firstDivider.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        secondDivider.setLifecycleOwner(lifecycleOwner);
        thirdItem.setLifecycleOwner(lifecycleOwner);
        thirdDivider.setLifecycleOwner(lifecycleOwner);
        fourthItem.setLifecycleOwner(lifecycleOwner);
        fourthDivider.setLifecycleOwner(lifecycleOwner);
        fifthItem.setLifecycleOwner(lifecycleOwner);
    }
}
