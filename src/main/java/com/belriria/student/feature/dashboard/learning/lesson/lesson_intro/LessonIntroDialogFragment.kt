/*
 * Shows a lesson's intro in a bottom sheet that opens fully expanded, cannot be cancelled, plays
 * the lesson audio on each resume and closes by navigating up when its content is tapped. When the
 * dialog is shown, a sheet callback is registered and the sheet is expanded. Reaching the expanded
 * state calls onSheetExpanded, which posts adjustBottomPadding so the content is measured after
 * layout. The binding exists only between onCreateView and onDestroyView, and every `!!` access
 * relies on being inside that window.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_intro

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.FragmentLessonIntroBinding as LessonIntroBinding
import app.lesson4.LessonSharedContract
import lessonintro.LessonIntroDialogFragmentArgs

open class LessonIntroDialogFragment : BaseBottomSheetDialogFragment() {

    private val args: LessonIntroDialogFragmentArgs by navArgs()

    override lateinit var viewModel: LessonSharedContract

    private var currentBinding: LessonIntroBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).let {
            (it as BottomSheetDialog).apply {
                setOnShowListener {
                    behavior.apply {
                        // The callback is registered before the state is set, so it is notified of
                        // the switch to expanded.
                        this.addBottomSheetCallback(
                            SheetCallback(
                                this@LessonIntroDialogFragment
                            )
                        )
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = LessonIntroBinding.inflate(inflater, container, false)
        currentBinding!!.args = args.lesson
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        // Back presses and outside taps no longer close the sheet, so tapping the content is the
        // only exit this class offers.
        isCancelable = false
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the audio plays again when the user returns to the screen.
        viewModel.playAudio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding!!.content.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Reacts only to the expanded state; all other states and sliding are ignored.
     */
    private class SheetCallback(val fragment: LessonIntroDialogFragment) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                fragment.onSheetExpanded()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }


    private fun onSheetExpanded() {
        // Posting defers the check until after the pending layout pass, so the on-screen position
        // and height reflect the expanded sheet.
        currentBinding!!.content.post(::adjustBottomPadding)
    }

    // Adds bottom padding when the content would end below the visible screen area.
    private fun adjustBottomPadding() {
        val location = IntArray(2)

        currentBinding!!.content.getLocationOnScreen(location)
        // Example: content top at y 1500 with height 600 puts its bottom edge at 2100 pixels.
        val belowContentY = location[1] + currentBinding!!.content.height
        val windowInsets = ViewCompat.getRootWindowInsets(currentBinding!!.root)
        val insets = (windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
            ?: windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())).let {
            // The bottom inset is 0 when the root has no window insets.
            it?.bottom ?: 0
        }
        val visibleScreenHeight = resources.displayMetrics.heightPixels - insets
        // Example: screen height 2200 minus a 130 inset gives 2070, and 2100 > 2070, so padding is
        // added. The new bottom padding replaces the old one rather than adding to it, and it is
        // never reset here.
        if (belowContentY > visibleScreenHeight) {
            val padding = resources.getDimensionPixelSize(R.dimen.spacing_huge)
            currentBinding!!.root.setPadding(
                currentBinding!!.root.paddingLeft,
                currentBinding!!.root.paddingTop,
                currentBinding!!.root.paddingRight,
                padding * 2
            )
        }
    }
}
