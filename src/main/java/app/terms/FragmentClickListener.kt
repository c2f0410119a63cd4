/*
 * Routes a view click to one of several screen actions, chosen by the clickId fixed at
 * construction. In each branch, source is cast to the type that branch expects, so whoever builds
 * the listener must pair the id with a matching source, or the cast throws ClassCastException.
 */
package app.terms

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.search.SearchView
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment

class FragmentClickListener(
        private val source: Any,
        private val clickId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any id other than 0 to 4, including a negative one, falls through to the flash card
        // branch.
        when (clickId) {
            0 -> (source as TermsAndConditionsFragment).viewModel.onAcceptClicked()
            1 -> (source as PracticeLessonsFragment).viewModel.onStartPracticeClicked()
            2 -> (source as SettingsFragment).sharedViewModel.performAction()
            3 -> MaterialDatePicker.e(source as MaterialDatePicker<*>)
            4 -> (source as SearchView).k()
            else -> (source as FlashCardsPagerFragment).viewModel.nextCard()
        }
    }
}
