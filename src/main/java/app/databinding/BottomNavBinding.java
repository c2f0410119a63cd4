/*
 * Binds a layout whose root ConstraintLayout holds a BottomNavigationView, mapping the views once
 * at construction and keeping a single dirty bit. setViewModel stores the DashboardViewModel
 * without marking anything dirty, and executeBindings only clears the flags, so no view is updated
 * from the view model here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belriria.student.R;

public final class BottomNavBinding extends BottomNavigationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array; slot 0 is reserved for the root, so the
   * container lands in slot 2 and is the view handed to the superclass.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_nav_menu, 1);
    sViewsWithIds.put(R.id.bottom_nav_container, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
   * then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public BottomNavBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates three slots, indexes 0 to 2, covering the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  // The views are mapped once and then handed to the superclass.
  private BottomNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (BottomNavigationView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // No layout variables are declared, so every variable id is refused with false.
    return false;
  }

  @Override
  public final void setViewModel(DashboardViewModel ViewModel) {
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
