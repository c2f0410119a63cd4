/*
 * Binds one settings-list row from a settingslist.FaqItem. setVariable stores the item and sets
 * dirty bit 1, and executeBindings then writes the title and the check state. Choice entries
 * (three UI modes and two consents) get a fixed title and copy their selected or checked flag into
 * the check view. Navigation entries hide the check and get a title of their own. A separate
 * setItem for app.faq.FaqItem writes straight to the views, outside the dirty-flag path.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import settingslist.FaqItem;
import settingslist.FaqItemType;

/**
 * A choice row of a settings list (item_settings_list): the title of its entry (a UI mode or a
 * consent) and whether that entry is the chosen one.
 */
public final class ItemSettingsListBinding extends SettingsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CompoundButton checkView;
    @Nullable
    private FaqItem item;
    private long mDirtyFlags = -1;

    public ItemSettingsListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, title and check, in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSettingsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.checkView = (CompoundButton) bindings[2];
        this.checkView.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both bits. executeBindings tests only bit 1, so this forces a rebind of the
            // current item.
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** The row's entry, once bound. */
    @Nullable
    public FaqItem getItem() {
        return item;
    }

    /** A question of the shop: its title, without the choice mark. */
    @Override
    public void setItem(@Nullable app.faq.FaqItem item) {
        // Runs at once on the calling thread, not through executeBindings. A null item leaves the
        // title as it was but still hides the check.
        if (item != null) {
            titleView.setText(item.getTitleRes());
        }
        checkView.setVisibility(View.GONE);
    }

    /** Every variable id is the row's entry. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is taken as the entry. A value that is not a settingslist.FaqItem throws
        // ClassCastException here, and a null is stored and makes executeBindings return early.
        this.item = (FaqItem) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaqItem item = this.item;
        // Only bit 1 is tested, which invalidateAll's value of 3 includes. A null item writes
        // nothing.
        if ((dirtyFlags & 1L) == 0 || item == null) {
            return;
        }
        // Each choice entry maps to one title string, and its flag sets the check: UI modes use
        // isSelected, consents use isChecked.
        if (item instanceof FaqItem.FollowSystemDefault) {
            titleView.setText(R.string.settings_ui_mode_follow_system);
            checkView.setChecked(((FaqItem.FollowSystemDefault) item).isSelected());
        } else if (item instanceof FaqItem.Light) {
            titleView.setText(R.string.settings_ui_mode_light);
            checkView.setChecked(((FaqItem.Light) item).isSelected());
        } else if (item instanceof FaqItem.Dark) {
            titleView.setText(R.string.settings_ui_mode_dark);
            checkView.setChecked(((FaqItem.Dark) item).isSelected());
        } else if (item instanceof FaqItem.Analytical) {
            titleView.setText(R.string.settings_consent_analytical);
            checkView.setChecked(((FaqItem.Analytical) item).isChecked());
        } else if (item instanceof FaqItem.Marketing) {
            titleView.setText(R.string.settings_consent_marketing);
            checkView.setChecked(((FaqItem.Marketing) item).isChecked());
        }
        // The settings screen's navigation rows carry no check.
        checkView.setVisibility(item.getItemType() == FaqItemType.NAVIGATION ? View.GONE : View.VISIBLE);
        // Navigation entries are singletons, so identity picks the title. This chain runs after
        // the choice chain and the visibility step, and an entry that matches neither chain keeps
        // whatever title the view already had.
        if (item == FaqItem.UiMode.INSTANCE) {
            titleView.setText(R.string.settings_row_ui_mode);
        } else if (item == FaqItem.ConsentSettings.INSTANCE) {
            titleView.setText(R.string.settings_row_consents);
        } else if (item == FaqItem.Notifications.INSTANCE) {
            titleView.setText(R.string.settings_row_notifications);
        } else if (item == FaqItem.ProDetails.INSTANCE) {
            titleView.setText(R.string.settings_row_pro_details);
        } else if (item == FaqItem.Support.INSTANCE) {
            titleView.setText(R.string.settings_row_support);
        } else if (item == FaqItem.Logout.INSTANCE) {
            titleView.setText(R.string.settings_row_log_out);
        } else if (item == FaqItem.DeleteAccount.INSTANCE) {
            titleView.setText(R.string.settings_row_delete_account);
        } else if (item instanceof FaqItem.LinkAccount && ((FaqItem.LinkAccount) item).getProvider() == com.belriria.student.model.user.AuthenticationProvider.DKT) {
            titleView.setText(R.string.authentication_button_dkt);
        } else if (item instanceof FaqItem.LinkAccount) {
            titleView.setText(((FaqItem.LinkAccount) item).getProvider() == com.belriria.student.model.user.AuthenticationProvider.GOOGLE
                    ? R.string.settings_row_link_google : R.string.settings_row_link_facebook);
        }
    }
}
