package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.core.time.HudNotification;
import app.core.time.ItemModel;
import app.core.time.LearnTabsState;

/**
 * timer_view: the free time left (title), a bar that shrinks as the time is used (divider) and an
 * alert mark shown when the time runs low or is used up (subtitle). Tapping it runs the click
 * action, whether enabled (the lesson's timer) or not (the HUDs').
 */
public class TimerBinding extends SettingsRowBindingBase {
    // 0x1 itemModel, 0x2 enabled, 0x4 sectionModel, 0x8 toggleModel, 0x10 onClickAction,
    // 0x20 full rebind
    private long mDirtyFlags = -1;

    public TimerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.divider.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItemModel(@Nullable ItemModel item) {
        this.itemModel = item;
        markDirty(0x1L);
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        markDirty(0x2L);
    }

    @Override
    public void setSectionModel(@Nullable LearnTabsState section) {
        this.sectionModel = section;
        markDirty(0x4L);
    }

    @Override
    public void setToggleModel(@Nullable HudNotification toggleModel) {
        this.toggleModel = toggleModel;
        markDirty(0x8L);
    }

    @Override
    public void setOnClickAction(@Nullable Function0<Unit> onClickAction) {
        this.onClickAction = onClickAction;
        markDirty(0x10L);
    }

    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
        View root = getRoot();
        if ((dirtyFlags & 0x21L) != 0) {
            // The bar keeps the share of the free time still left, shrinking towards its start.
            divider.setPivotX(0f);
            divider.setScaleX(itemModel == null ? 1f : 1f - itemModel.getFraction());
        }
        if ((dirtyFlags & 0x24L) != 0) {
            long seconds = sectionModel == null ? 0L : sectionModel.getRemainingSeconds();
            titleView.setText(sectionModel == null ? null : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            subtitleView.setVisibility(toggleModel == null || toggleModel == HudNotification.NONE ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            final Function0<Unit> action = onClickAction;
            root.setOnClickListener(action == null ? null : v -> action.invoke());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
