/*
 * Binds a layout with a RecyclerView inside a root ConstraintLayout, mapping the views once and
 * keeping a single dirty bit. setViewModel stores the AssignmentsViewModel without marking
 * anything dirty, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.AssignmentsViewModel;

import com.belriria.student.R;

public final class RecyclerViewBinding2 extends RecyclerViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the list has an id mapping; slot 0 is reserved for the root.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  /**
   * Starts with every bit set, so the binding is pending; the constructor's invalidateAll then
   * leaves just 0x2.
   */
  private long mDirtyFlags = -1L;

  public RecyclerViewBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0, which is passed on as the container, and the RecyclerView at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  // The views are mapped once and then handed to the superclass.
  private RecyclerViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1], (ConstraintLayout) bindings[0]);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so each variable id is refused with false.
    return false;
  }

  @Override
  public final void setViewModel(AssignmentsViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
