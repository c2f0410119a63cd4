/*
 * Turns a two-argument callback into one of four fragment actions selected by kind: two forward a
 * chosen entry to the fragment's view model, and two build a BindingViewHolder for a parent
 * ViewGroup with a click listener tied to the fragment. The position argument is never read by any
 * branch.
 */
package app.assignment.status

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.class_list.ClassroomListItem.ClassroomListItemClass
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import learning.lessonitemcontainer.DebugLessonClickListener
import app.activity.DalsaLixClickListener
import settings.SettingsListEntry
import ui.recyclerview.BindingViewHolder

/** Two-argument fragment callback; [kind] selects which one runs. */
class FragmentCallback(val fragment: Fragment, val kind: Int) : Function2<Any?, Int, Any?> {

    override fun invoke(arg: Any?, position: Int): Any? {
        when (kind) {
            0 -> {
                val classListFragment = fragment as ClassroomClassListFragment
                // Entries that are not ClassroomListItemClass are ignored and still return Unit,
                // whereas the UI mode branch casts and fails on any other type.
                if (arg is ClassroomListItemClass) {
                    classListFragment.viewModel.onClassroomClassClicked(arg)
                }
                return Unit
            }
            1 -> {
                val uiModeSwitcherFragment = fragment as UiModeSwitcherFragment
                uiModeSwitcherFragment.viewModel.onUiModeSelected(arg as SettingsListEntry)
                return Unit
            }
            2 -> {
                val dalsaLixFragment = fragment as DalsaLixFragment
                val parent = arg as ViewGroup
                return BindingViewHolder<Any?>(parent, 2131558440, null, DalsaLixClickListener(dalsaLixFragment, 4), 60)
            }
            else -> {
                val debugLessonsFragment = fragment as DebugLessonsFragment
                val parent = arg as ViewGroup
                return BindingViewHolder<Any?>(parent, 2131558602, null, DebugLessonClickListener(debugLessonsFragment, 2), 60)
            }
        }
    }
}
