/*
 * Base class for injected bottom sheet dialogs. Subclasses supply viewModel. The theme is fixed,
 * and the dialog's show event is handed to BottomSheetShowListener together with this fragment.
 * Once the view exists, state and event collectors are bound through FlowObserver. A static helper
 * switches dismissal by back press or outside touch together with swipe-to-hide.
 */
package com.belriria.student.architecture.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belriria.student.di.base.DaggerBottomSheetDialogFragment
import app.base.BaseView
import baseui.BottomSheetEventCollector
import app.base.BottomSheetShowListener
import baseui.BottomSheetStateCollector
import analytics2.ErrorHandler
import app.flow.FlowObserver
import javax.inject.Inject
import viewmodel.ViewModelFactory
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment

abstract class BaseBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var navigator: ErrorHandler

  abstract val viewModel: BaseView

  /**
   * Final, so subclasses cannot change the theme through getTheme. getThemeOverride is not read
   * anywhere in this class.
   */
  final override fun getTheme(): Int = 2132082993

  @SuppressLint("RestrictedApi", "VisibleForTests")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws ClassCastException if the superclass returns a dialog that is not a BottomSheetDialog.
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val sheetFragment = this
    // The listener gets both the dialog and the fragment, so it can act on the sheet with fragment
    // context when it appears.
    dialog.setOnShowListener(BottomSheetShowListener(dialog, sheetFragment))
    return dialog
  }

  open fun getThemeOverride(): Int? {
    return null
  }

  open fun isOtherPackagesScreen(): Boolean {
    // By default this is true only for OtherPackagesFragment. Subclasses may override it.
    return this is OtherPackagesFragment
  }

  override fun onDestroyView() {
    // Drops the listener that holds this fragment, so the dialog no longer refers to the fragment
    // once its view is gone.
    getDialog()?.setOnShowListener(null)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bind Flows
    FlowObserver.bind(this, BottomSheetStateCollector(this))
    FlowObserver.bind(this, BottomSheetEventCollector(this))
  }

  companion object {
    @JvmStatic
    fun setSheetCancelable(fragmentActivity: DialogFragment, cancelable: Boolean) {
      // isCancelable covers back press and outside touch, while isHideable controls swiping the
      // sheet down, so both are set to keep the two paths consistent.
      fragmentActivity.isCancelable = cancelable
      val dialog = fragmentActivity.dialog
      // Before the dialog exists, only the cancelable flag is stored. Hideability is left
      // untouched.
      if (dialog != null) {
        // Material's bottom sheet container. If it is not found, hideability stays as it was.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
          val behaviour = BottomSheetBehavior.from(it)
          behaviour.isHideable = cancelable
        }
      }
    }
  }
}
