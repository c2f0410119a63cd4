/*
 * Binds a PaywallViewModel's feature list to five included FAQ rows: each row shows one list item
 * and, when clicked, hands that same item to the plan's onFeatureClicked. setPlan or invalidateAll
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * flags under the lock, reads items 0 to 4, sets listeners and row text, and binds each row last.
 * onFieldChange records local fields 0 to 4 as bits 0x1 to 0x10, and hasPendingBindings,
 * invalidateAll and setLifecycleOwner reach all five rows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import callback.ClickCallback;
import app.faq.FaqItem;
import paywall.PaywallViewModel;

/**
 * Also acts as the ClickHandler for its five ClickCallback listeners, whose source ids 1 to 5 are
 * dispatched in onClick.
 */
public final class PaywallFaqBinding extends PlanSelectionBindingBase implements ClickCallback.ClickHandler  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots match the count given to mapBindings. The five included rows sit under the
        // view in slot 0 and fill slots 1 to 5, all using the same layout name and id, while the
        // ids registered below fill slots 6 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0,
            new String[] {"item_paywall_faq_row", "item_paywall_faq_row", "item_paywall_faq_row", "item_paywall_faq_row", "item_paywall_faq_row"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {2131558635, 2131558635, 2131558635, 2131558635, 2131558635});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362359, 6);
        sViewsWithIds.put(2131362354, 7);
        sViewsWithIds.put(2131362355, 8);
        sViewsWithIds.put(2131362356, 9);
        sViewsWithIds.put(2131362357, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback49;
    /**
     * Each listener carries a source id from 1 to 5, and onClick uses id n to pick feature item
     * n-1; for example, mCallback52 has id 4 and sends item 3.
     */
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback51;

    /**
     * mapBindings walks root and fills an array of 11 views and included bindings, which the
     * private constructor then unpacks by slot.
     */
    public PaywallFaqBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // bindings holds the layout's views at the indexes registered above
    private PaywallFaqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (app.databinding.SingleTextBinding) bindings[2], (android.view.View) bindings[7]
                , (android.view.View) bindings[8], (android.view.View) bindings[9]
                , (android.view.View) bindings[10], (app.databinding.SingleTextBinding) bindings[4]
                , (app.databinding.SingleTextBinding) bindings[3], (app.databinding.SingleTextBinding) bindings[1]
                , (app.databinding.SingleTextBinding) bindings[5]);
        // Attaches each included row, so its flags are checked in hasPendingBindings() and it is bound in executeBindings().
        setContainedBinding(this.firstOption);
        setContainedBinding(this.fifthOption);
        setContainedBinding(this.sixthOption);
        setContainedBinding(this.seventhOption);
        setContainedBinding(this.eighthOption);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be found from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback49 = new ClickCallback(this, 1);
        // Source ids here must match the onClick cases; which row gets which listener is decided
        // in executeBindings.
        mCallback52 = new ClickCallback(this, 4);
        mCallback50 = new ClickCallback(this, 2);
        mCallback53 = new ClickCallback(this, 5);
        mCallback51 = new ClickCallback(this, 3);
        // Runs only after the rows and listeners are assigned, since invalidateAll touches every
        // row and requests a rebind that uses the listeners.
        invalidateAll();
    }

    /**
     * 0x40 passes both the 0x40 listener test and the 0x60 text test in executeBindings(), so listeners and all
     * five texts are set again. All five rows are reset too.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Each row is reset as well, so its own pending state is complete by the time
        // executeBindingsOn reaches it.
        seventhOption.invalidateAll();
        firstOption.invalidateAll();
        sixthOption.invalidateAll();
        fifthOption.invalidateAll();
        eighthOption.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked first under the lock. The rows are asked only when
        // none are set, and the first row with pending work ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (seventhOption.hasPendingBindings()) {
            return true;
        }
        if (firstOption.hasPendingBindings()) {
            return true;
        }
        if (sixthOption.hasPendingBindings()) {
            return true;
        }
        if (fifthOption.hasPendingBindings()) {
            return true;
        }
        if (eighthOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, so no variable is set through this path, and the plan goes
        // through setPlan instead.
        return false;
    }

    /**
     * Flag 0x20 makes executeBindings() reread featureList and rebind the text of all five rows.
     */
    @Override
    public final void setPlan(@Nullable PaywallViewModel Plan) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new plan.
        this.planItem = Plan;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        // A null plan is accepted: executeBindings then finds no list, and every row receives a
        // null text state.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Rows get the same owner so that any LiveData they bind follows the same lifecycle as
        // this binding.
        seventhOption.setLifecycleOwner(lifecycleOwner);
        firstOption.setLifecycleOwner(lifecycleOwner);
        sixthOption.setLifecycleOwner(lifecycleOwner);
        fifthOption.setLifecycleOwner(lifecycleOwner);
        eighthOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 go to the helper methods and id 4 is handled inline. Each sets its bit only
        // when fieldId is 0, the whole-object change, and returns true to request a rebind, while
        // any other id or fieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFaqRowOne(fieldId);
            case 1 :
                return onChangeFaqRowTwo(fieldId);
            case 2 :
                return onChangeFaqRowThree(fieldId);
            case 3 :
                return onChangeFaqRowFour(fieldId);
            case 4 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * The four helpers differ only in the bit they set: field 0 sets 0x1, field 1 sets 0x2, field
     * 2 sets 0x4 and field 3 sets 0x8.
     */
    public final boolean onChangeFaqRowTwo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFaqRowOne(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFaqRowThree(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFaqRowFour(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so bits set by another thread during
        // this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaqItem feature2ItemListGet2 = null;
        // The plan is read once into a local, so every row in this pass uses the same plan even if
        // setPlan runs meanwhile.
        PaywallViewModel planItem = this.planItem;
        FaqItem feature2ItemListGet0 = null;
        List<FaqItem> featureList1 = null;
        FaqItem feature2ItemListGet3 = null;
        FaqItem feature2ItemListGet1 = null;
        FaqItem feature2ItemListGet4 = null;

        // Bit 0x20 (a new plan) or 0x40 (a full bind) causes the list to be read. The row bits 0x1
        // to 0x10 pass neither this test nor the ones below, so for them only executeBindingsOn at
        // the end does work.
        if ((dirtyFlags & 0x60L) != 0) {



                if (planItem != null) {
                    // read plan.featureList
                    featureList1 = planItem.getFeatureList();
                }


                // getFromList returns null for an index past the list's end; with a three-item
                // list, for example, the rows for items 3 and 4 receive null.
                if (featureList1 != null) {
                    // read plan.featureList.get(2)
                    feature2ItemListGet2 = (FaqItem) androidx.databinding.ViewDataBinding.getFromList(featureList1, 2);
                    // read plan.featureList.get(0)
                    feature2ItemListGet0 = (FaqItem) androidx.databinding.ViewDataBinding.getFromList(featureList1, 0);
                    // read plan.featureList.get(4)
                    feature2ItemListGet4 = (FaqItem) androidx.databinding.ViewDataBinding.getFromList(featureList1, 4);
                    // read plan.featureList.get(1)
                    feature2ItemListGet1 = (FaqItem) androidx.databinding.ViewDataBinding.getFromList(featureList1, 1);
                    // read plan.featureList.get(3)
                    feature2ItemListGet3 = (FaqItem) androidx.databinding.ViewDataBinding.getFromList(featureList1, 3);
                }
        }
        // Only invalidateAll() and the initial all-ones value set 0x40, so later plan changes keep these
        // listeners.
        if ((dirtyFlags & 0x40L) != 0) {

            this.firstOption.getRoot().setOnClickListener(mCallback50);
            this.fifthOption.getRoot().setOnClickListener(mCallback52);
            this.sixthOption.getRoot().setOnClickListener(mCallback51);
            this.seventhOption.getRoot().setOnClickListener(mCallback49);
            this.eighthOption.getRoot().setOnClickListener(mCallback53);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Each row shows the item its click listener sends: seventhOption shows item 0 and has
            // id 1, firstOption item 1 and id 2, sixthOption item 2 and id 3, fifthOption item 3
            // and id 4, and eighthOption item 4 and id 5.
            this.firstOption.setTextState(feature2ItemListGet1);
            this.fifthOption.setTextState(feature2ItemListGet3);
            this.sixthOption.setTextState(feature2ItemListGet2);
            this.seventhOption.setTextState(feature2ItemListGet0);
            this.eighthOption.setTextState(feature2ItemListGet4);
        }
        // Rows are bound after their text state is set, so each row's own pass sees the new item.
        executeBindingsOn(seventhOption);
        executeBindingsOn(firstOption);
        executeBindingsOn(sixthOption);
        executeBindingsOn(fifthOption);
        executeBindingsOn(eighthOption);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId) {
        // Runs at click time, so it reads the current plan and list rather than the values bound
        // earlier, and a null plan or null list makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // planItem
                PaywallViewModel planItem = this.planItem;
                // planItem.featureList
                List<FaqItem> planFeatureList = null;
                // planItem != null
                boolean planItemJavaLangObjectNull = false;



                planItemJavaLangObjectNull = (planItem) != (null);
                if (planItemJavaLangObjectNull) {


                    planFeatureList = planItem.getFeatureList();

                    if (planFeatureList != null) {
                        // Index 0 matches source id 1; if the list is empty, getFromList yields
                        // null and that null is passed to onFeatureClicked.
                        planItem.onFeatureClicked((FaqItem) androidx.databinding.ViewDataBinding.getFromList(planFeatureList, 0));
                    }
                }
                break;
            }
            // Cases 2 to 5 repeat case 1, each with index equal to its source id minus one.
            case 2: {
                // localize variables for thread safety
                // planItem
                PaywallViewModel planItem = this.planItem;
                // planItem.featureList
                List<FaqItem> planFeatureList = null;
                // planItem != null
                boolean planItemJavaLangObjectNull = false;



                planItemJavaLangObjectNull = (planItem) != (null);
                if (planItemJavaLangObjectNull) {


                    planFeatureList = planItem.getFeatureList();

                    if (planFeatureList != null) {
                        planItem.onFeatureClicked((FaqItem) androidx.databinding.ViewDataBinding.getFromList(planFeatureList, 1));
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // planItem
                PaywallViewModel planItem = this.planItem;
                // planItem.featureList
                List<FaqItem> planFeatureList = null;
                // planItem != null
                boolean planItemJavaLangObjectNull = false;



                planItemJavaLangObjectNull = (planItem) != (null);
                if (planItemJavaLangObjectNull) {


                    planFeatureList = planItem.getFeatureList();

                    if (planFeatureList != null) {
                        planItem.onFeatureClicked((FaqItem) androidx.databinding.ViewDataBinding.getFromList(planFeatureList, 2));
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // planItem
                PaywallViewModel planItem = this.planItem;
                // planItem.featureList
                List<FaqItem> planFeatureList = null;
                // planItem != null
                boolean planItemJavaLangObjectNull = false;



                planItemJavaLangObjectNull = (planItem) != (null);
                if (planItemJavaLangObjectNull) {


                    planFeatureList = planItem.getFeatureList();

                    if (planFeatureList != null) {
                        planItem.onFeatureClicked((FaqItem) androidx.databinding.ViewDataBinding.getFromList(planFeatureList, 3));
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // planItem
                PaywallViewModel planItem = this.planItem;
                // planItem.featureList
                List<FaqItem> planFeatureList = null;
                // planItem != null
                boolean planItemJavaLangObjectNull = false;



                planItemJavaLangObjectNull = (planItem) != (null);
                if (planItemJavaLangObjectNull) {


                    planFeatureList = planItem.getFeatureList();

                    if (planFeatureList != null) {
                        planItem.onFeatureClicked((FaqItem) androidx.databinding.ViewDataBinding.getFromList(planFeatureList, 4));
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faqRowOne
        flag 1 (0x2L): faqRowTwo
        flag 2 (0x4L): faqRowThree
        flag 3 (0x8L): faqRowFour
        flag 4 (0x10L): faqRowFive
        flag 5 (0x20L): plan
        flag 6 (0x40L): null
    flag mapping end*/
}
