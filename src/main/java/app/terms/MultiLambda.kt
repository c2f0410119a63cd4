/*
 * Routes one two-argument callback to one of seven screen behaviours, chosen by the integer arity
 * fixed at construction and applied to the object held in closure. Each branch casts closure and
 * both arguments to the types that branch expects, so a mismatched pairing throws
 * ClassCastException when invoked. Branches 0, 2 and 4 take a String and a Bundle, branches 1 and
 * 3 take a list item and an Int, branch 5 builds a view holder from a parent ViewGroup, and any
 * other arity adds a span to text; every branch but 5 returns Unit.
 */
package app.terms

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.ViewGroup
import app.databinding.LabelPairBinding
import app.dialog.DialogData
import app.lesson3.ListItem
import app.soldelio.SoldeLioClickListener
import spans.ColoredClickableSpan
import ui.recyclerview.BindingViewHolder
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment

// Shared two-argument callback; [arity] selects which screen's callback runs on [closure].
class MultiLambda(
    val closure: Any,
    val arity: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Casts on p1 and p2 that bind no name still run, so a wrong argument type fails even in a
     * branch that never uses that argument.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (arity) {
            0 -> {
                val startLoginAction = closure as WelcomeFragment.StartLoginAction
                p1 as String
                val bundle = p2 as Bundle
                bundle.getBoolean("TERMS_AND_CONDITIONS_CONTINUE")
                startLoginAction.invoke()
                Unit
            }

            1 -> {
                val fragment = closure as LearnFragment
                // Arity 1 and 3 differ only in the fragment type whose viewModel receives the
                // tapped item; the Int argument is checked for type and then left unused.
                val model = p1 as ListItem
                p2 as Int
                fragment.viewModel.onItemClicked(model)
                Unit
            }

            2 -> {
                val fragment = closure as ChatbotFragment
                p1 as String
                val bundle = p2 as Bundle
                // Restart happens only when the string under that key equals the exact result
                // value; a missing key yields null, which never matches, so the call is skipped.
                if (bundle.getString("restart_conversation_bundle_key") == "restart_conversation_result") {
                    fragment.viewModel.restartConversation()
                }
                Unit
            }

            3 -> {
                val fragment = closure as SearchLessonsFragment
                val model = p1 as ListItem
                p2 as Int
                fragment.viewModel.onItemClicked(model)
                Unit
            }

            4 -> {
                val fragment = closure as ProfileFragment
                p1 as String
                p2 as Bundle
                val viewModel = fragment.viewModel
                val title = fragment.getString(2132018093)
                val message = fragment.getString(2132018092)
                // Both arguments are only type-checked here; the dialog is built from two strings
                // read through the fragment.
                viewModel.showDialog(DialogData(title, message))
                Unit
            }

            5 -> {
                val fragment = closure as SoldeLioFragment
                val parent = p1 as ViewGroup
                p2 as Int
                // Unlike the other branches, this one returns the holder itself, so the caller
                // receives a view holder rather than Unit.
                val holder = BindingViewHolder<Any>(parent, 2131558672)
                val binding = holder.binding as? LabelPairBinding
                // The click listener is attached only when the holder's binding is a
                // LabelPairBinding; otherwise the holder is returned without one.
                if (binding != null) {
                    binding.container.setOnClickListener(SoldeLioClickListener(fragment, holder))
                }
                holder
            }

            else -> {
                // Every arity outside 0 to 5, negatives included, lands here.
                val fragment = closure as ConversationGuideFragment
                val spannableStringBuilder = p1 as SpannableStringBuilder
                val urlSpan = p2 as URLSpan
                // Bounds are read from the builder itself, so the new span covers exactly the
                // range of the given URLSpan, which is left in place; flag 0 passes no span flags.
                val start = spannableStringBuilder.getSpanStart(urlSpan)
                val end = spannableStringBuilder.getSpanEnd(urlSpan)
                val requireContext = fragment.requireContext()
                spannableStringBuilder.setSpan(
                    ColoredClickableSpan(null, requireContext, 2131099865, 2131296263, true),
                    start,
                    end,
                    0
                )
                Unit
            }
        }
}
