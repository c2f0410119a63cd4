/*
 * Binds a lesson card whose title and subtitle texts come from a LessonItem, plus an included
 * image-with-shimmer layout whose binding runs as a child. setVariable stores the lesson and sets
 * dirty bit 0x2, invalidateAll sets 0x4 and also invalidates the child, and a field change
 * reported by the child sets 0x1. executeBindings rewrites the texts only when 0x2 or 0x4 is set,
 * then always lets the child run its own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the child, so parent and child stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;


public final class ShimmerLayoutBindingImpl extends LessonImageInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the include named image_with_shimmer sits under root slot 0, and its binding
        // lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"image_with_shimmer"},
            new int[] {3},
            new int[] {com.belriria.student.R.layout.image_with_shimmer});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ShimmerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShimmerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (ImageWithShimmerBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        // Registers the child so that its changes reach onFieldChange with localFieldId 0.
        setContainedBinding(this.imageWithShimmer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child too makes a full refresh cover the shimmer image, not only the
        // texts.
        imageWithShimmer.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child has work, even with its own flags clear.
        if (imageWithShimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is treated as the lesson; a value of another type fails the cast.
        this.mLesson = (app.di.factories.LessonItem) variable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageWithShimmer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            ImageWithShimmerBinding changedBinding = (ImageWithShimmerBinding) object;
            // Only the child's field id 0 marks this binding dirty; other ids return false and
            // leave the flags untouched.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.di.factories.LessonItem lesson = mLesson;
        java.lang.String lessonSubtitle = null;
        java.lang.String lessonTitle = null;

        // Example: after setVariable, dirty is 0x2 and 0x2 & 0x6 is nonzero, so the texts are
        // rewritten; after only a child change, dirty is 0x1 and 0x1 & 0x6 is 0, so the texts are
        // kept.
        if ((dirtyFlags & 0x6L) != 0) {



                if (lesson != null) {
                    // read lesson.getSubtitle()
                    lessonSubtitle = lesson.getSubtitle();
                    // read lesson.getTitle()
                    lessonTitle = lesson.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, lessonSubtitle);
            adapters.BindingAdapters.setText(this.subtitleView, lessonSubtitle);
            TextViewBindingAdapter.setText(this.titleView, lessonTitle);
        }
        // Runs on every pass so the child's pending changes apply even when nothing here was
        // dirty.
        executeBindingsOn(imageWithShimmer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageWithShimmer
        flag 1 (0x2L): lesson
        flag 2 (0x4L): null
    flag mapping end*/
}
