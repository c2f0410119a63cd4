/*
 * Routes one two-argument callback to four unrelated handlers chosen by index, each casting target
 * and both arguments to the types its branch expects, so a mismatched index and target throws
 * ClassCastException. Index 0 reads a Choice from a fragment result bundle and shows it, 1 builds
 * a view holder for the learn list, 2 binds a consent-settings row, and any other index forwards
 * an event to a function target.
 */
package app.onboarding.welcome

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.choicedialog.ChoiceDialogBundle
import app.databinding.SettingsItemBinding
import app.databinding.ToggleRowBindingBase
import app.learning.lessons.LessonClickHandlers
import app.learning.ui.SelectionChangedListener
import app.lesson3.getLayoutResId
import app.rendato.RendaToEvent
import app.settings.binding.bindSettingsItem
import app.settings.list.SettingsListEntry
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import ui.recyclerview.BindingViewHolder

class FragmentCallback(
    val target: Any?,
    val index: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (index) {
            0 -> {
                val fragment = target as WelcomeFragment
                p1 as String
                p2 as Bundle
                // From API 33 the bundle is read through ChoiceDialogBundle, and older versions
                // use the untyped getParcelable under key CHOICE; a missing or non-Choice value
                // becomes null and no dialog is shown.
                val choice = if (Build.VERSION.SDK_INT >= 33) {
                    ChoiceDialogBundle.getChoice(p2)
                } else {
                    p2.getParcelable<Parcelable>("CHOICE")
                } as? Choice
                choice?.let { fragment.sharedViewModel.showChoiceDialog(it) }
                Unit
            }
            1 -> {
                val fragment = target as LearnFragment
                p1 as ViewGroup
                // p2 is the view type, which getLayoutResId turns into the layout to inflate.
                p2 as Int
                val holder = BindingViewHolder(
                    p1,
                    p2.getLayoutResId(),
                    SelectionChangedListener(
                        fragment,
                        2
                    ),
                    LessonClickHandlers(fragment, 1)
                )
                (holder.binding as? ToggleRowBindingBase)?.root?.clipToOutline = true
                // Only toggle-row bindings get clipToOutline, but the holder is returned for every
                // view type.
                holder
            }
            2 -> {
                val fragment = target as ConsentModeSettingsFragment
                p1 as ViewDataBinding
                // The entry is only type-checked; binding uses the view model alone and skips
                // bindings that aren't SettingsItemBinding.
                p2 as SettingsListEntry
                (p1 as? SettingsItemBinding)?.bindSettingsItem(fragment.viewModel)
                Unit
            }
            else -> {
                val callback = target as (RendaToEvent) -> Unit
                val event = p1 as RendaToEvent
                // The Int is checked by the cast but not passed on.
                p2 as Int
                callback.invoke(event)
                Unit
            }
        }
    }
}
