/*
 * Binds one streak day cell by hand: setItem stores the day, marks the binding dirty and asks for
 * a rebind, and executeBindings then copies the day's state icon and name into the two views. A
 * single dirty bit stands for the one variable, and hasPendingBindings and invalidateAll read and
 * write the same flags under the binding's own lock.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayItem;

/**
 * Binds one day cell of the streak bar (item_streak_day): the day's icon and its short name.
 */
public final class BaseStreakDayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameView;

    @Nullable
    private StreakDayItem item;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 1, the only
     * bit this class reads or writes.
     */
    private long mDirtyFlags = -1L;

    public BaseStreakDayBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three tagged views: slot 0 is the root, 1 the icon and 2 the name, with no includes
        // and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private BaseStreakDayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.nameView = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Clears the layout tags that mapBindings relied on once the views are held.
        icon.setTag(null);
        nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable StreakDayItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Nullable
    public StreakDayItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The cell has one variable, the day.
        setItem((StreakDayItem) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreakDayItem day = item;
        // With no day set, the views keep whatever they last showed, because a null item does not
        // clear them. Example: setItem(d) sets the flags to 1, this run reads 1 and zeroes them,
        // then sets the icon from d's UI state and the text from its name.
        if (dirtyFlags != 0 && day != null) {
            icon.setImageResource(day.getUiModel().getState().getIconRes());
            nameView.setText(day.getUiModel().getName());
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
