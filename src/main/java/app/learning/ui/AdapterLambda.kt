/*
 * Turns one two-argument function into many different screen callbacks. The constructor fixes
 * `kind`, and `invoke` casts `target` and both arguments to the types that branch expects; any
 * mismatch throws ClassCastException. Kinds 0, 1, 5, 6, 11 and the fallback build a
 * BindingViewHolder from a parent ViewGroup and an Int view type. Kinds 2, 3, 7, 8 and 10 take an
 * item and an Int, forward the click to a view model or contract, and return Unit. Kind 4 handles
 * a result Bundle, and kind 9 compares two errors. Kind 0 hands the new binding to ClickListener
 * kind 0.
 */
package app.learning.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.EditText
import app.classroom.assignment.AssignmentItem
import app.exercise.AnswerItem
import app.lesson3.getLayoutResId
import app.terms.MultiLambda
import app.ui.callbacks.FragmentCallback
import app.zalrovo.ZalroVoViewModel
import app.zalrovo.setupAnswerItem
import app.databinding.AnswerItemBinding
import app.databinding.ItemConversationSpeedBinding
import app.databinding.ShopItemBinding
import app.databinding.ShopOfferItemBinding
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment.LanguageCorrectionFunction
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropAction
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import dragdrop.TargetItem
import expression.ExpressionError
import imagedescriptor.ImageDescriptorContract
import language.LevelChooserEvent
import ui.recyclerview.BindingViewHolder

/**
 * Two-argument callback shared by several screens; [kind] selects the screen-specific behaviour
 * applied to [target].
 */
class AdapterLambda(
    private val target: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as ConversationSpeedFragment
                val parent = first as ViewGroup
                // The view type is not used here, but the cast still runs, so a second argument
                // that is not an Int fails at this point.
                second as Int
                // This passes null in the third slot and the callback in the fourth, the same
                // order as every holder factory except the fallback branch.
                val holder = BindingViewHolder(parent, 2131558601, null, ViewHolderCallback(fragment, 0))
                val binding = holder.binding as ItemConversationSpeedBinding
                binding.itemLayout.setOnClickListener(ClickListener(fragment, binding, 0))
                holder
            }
            1 -> {
                val fragment = target as ShopFragment
                val parent = first as ViewGroup
                val viewType = second as Int
                // Picks one of four fixed layouts by view type; for example, viewType 2 takes the
                // third number listed, and any type outside 0..3 throws IllegalStateException.
                val layoutRes = when (viewType) {
                    0 -> 2131558651
                    1 -> 2131558652
                    2 -> 2131558650
                    3 -> 2131558653
                    else -> throw IllegalStateException("Invalid shop item type")
                }
                // The safe casts that follow give the fragment's view model to whichever of the
                // two shop binding types the layout produced; any other binding gets no view
                // model.
                val holder = BindingViewHolder(parent, layoutRes, null, FragmentCallback(fragment, 0))
                (holder.binding as? ShopItemBinding)?.setViewModel(fragment.viewModel)
                (holder.binding as? ShopOfferItemBinding)?.setViewModel(fragment.viewModel)
                holder
            }
            2 -> {
                val fragment = target as AssignmentsFragment
                val model = first as AssignmentItem
                second as Int
                // The position is ignored, and the assignment goes to the view model unchanged;
                // Unit is returned because a click handler's result is not used.
                fragment.viewModel.onAssignmentClicked(model)
                Unit
            }
            3 -> {
                val fragment = target as LanguageChooserFragment
                val item = first as LevelChooserEvent
                second as Int
                fragment.viewModel.onLanguageSelected(item)
                Unit
            }
            4 -> {
                val onCorrection = target as LanguageCorrectionFunction
                first as String
                val bundle = second as Bundle
                // From API 33 on, the typed getParcelable is used; older releases use the untyped
                // overload followed by a safe cast. A missing or differently typed entry gives
                // null, and then the callback does not run.
                val result = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("LANGUAGE_CORRECTION", LanguageCorrectionResult::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("LANGUAGE_CORRECTION") as? LanguageCorrectionResult
                }
                if (result != null) {
                    onCorrection.invoke(result)
                }
                Unit
            }
            5 -> {
                val fragment = target as SearchLessonsFragment
                val parent = first as ViewGroup
                val viewType = second as Int
                // The supported view types are whatever getLayoutResId accepts, not a fixed list
                // kept here.
                val layoutRes = getLayoutResId(viewType)
                BindingViewHolder(parent, layoutRes, null, MultiLambda(fragment, 3))
            }
            6 -> {
                val editText = target as EditText
                val parent = first as ViewGroup
                second as Int
                val holder = BindingViewHolder(parent, 2131558440, null, ViewHolderCallback(editText, 4))
                val binding = holder.binding as AnswerItemBinding
                setupAnswerItem(binding, 32, 42)
                holder
            }
            7 -> {
                val fragment = target as DragAndDropFragment
                first as TargetItem
                val index = second as Int
                // Only the position reaches the view model; the target item is cast but then
                // dropped.
                fragment.viewModel.onAction(DragAndDropAction.TargetClicked(index))
                Unit
            }
            8 -> {
                val contract = target as ImageDescriptorContract
                val answerItem = first as AnswerItem
                second as Int
                // The id is taken from the answer nested inside the item, whereas kind 10 passes
                // the item's own id.
                contract.onAnswerSelected(answerItem.answer.id)
                Unit
            }
            9 -> {
                // Orders errors by the position of their expression in the target list.
                @Suppress("UNCHECKED_CAST")
                val order = target as List<Any?>
                val left = first as ExpressionError
                val right = second as ExpressionError
                // indexOf returns -1 for an expression not in the list, so such errors sort before
                // every listed one. With order [a, b], an error on b compared with one on a gives
                // 1.compareTo(0), which is positive and puts it after.
                order.indexOf(left.expression).compareTo(order.indexOf(right.expression))
            }
            10 -> {
                val viewModel = target as ZalroVoViewModel
                val answer = first as AnswerItem
                second as Int
                viewModel.onAnswerClicked(answer.id)
                Unit
            }
            11 -> {
                val fragment = target as YouTubeChooserFragment
                val parent = first as ViewGroup
                second as Int
                BindingViewHolder(parent, 2131558576, null, ViewHolderCallback(fragment, 8))
            }
            else -> {
                // Every kind not matched above ends up here, including values greater than 11 and
                // negative ones. The callback goes in the third argument with the fourth null, the
                // reverse of the other holder factories.
                val fragment = target as ConversationGuideFragment
                val parent = first as ViewGroup
                second as Int
                BindingViewHolder(parent, 2131558600, ViewHolderCallback(fragment, 9), null)
            }
        }
    }
}
