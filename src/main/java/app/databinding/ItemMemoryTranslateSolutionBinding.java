/*
 * Shows one memory-exercise solution as a title and an optional translation, both taken from the
 * bound LessonItem. The binding passes the title and subtitle views to its LessonInfoBinding
 * parent. setVariable writes the lesson into the parent's field and marks bit 1; invalidateAll
 * marks bit 2. On either bit, executeBindings reads both strings and hands them to the views, so a
 * null lesson clears both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;

/**
 * A text solution of the memory exercise: the pair's title and its translation.
 */
public final class ItemMemoryTranslateSolutionBinding extends LessonInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 is the lesson item, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemMemoryTranslateSolutionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: the root layout at 0, then the title at 1 and the subtitle at 2, which
        // go to the parent.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMemoryTranslateSolutionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is treated as the lesson; a value of another type throws ClassCastException.
        this.mLesson = (app.di.factories.LessonItem) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        app.di.factories.LessonItem lesson = mLesson;
        String title = null;
        String subtitle = null;
        // The strings stay null unless a bit is set and a lesson is bound, which is how a null
        // lesson blanks the views.
        if ((dirtyFlags & 3L) != 0 && lesson != null) {
            title = lesson.getTitle();
            subtitle = lesson.getSubtitle();
        }
        if ((dirtyFlags & 3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.titleView, title);
            // A solution without a translation shows the title alone.
            BindingAdapters.setOptionalText(this.subtitleView, subtitle);
        }
    }
}
