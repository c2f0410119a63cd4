/*
 * Acts as a two-argument callback shared by several dashboard screens; kind chooses which handler
 * runs, and target holds that screen or a function. Kinds 0 to 3 come from the fragment
 * constructor and handle, in turn, a microphone permission result, expression selection, lesson
 * view holder creation and pair selection. The function constructor fixes kind 4, which sets
 * progress item text. Arguments are cast to the types each kind expects, so a mismatch throws
 * ClassCastException.
 */
package app.chatbot

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.databinding.LevelNameBindingBase
import app.databinding.ProgressItemBinding
import app.lesson3.getLayoutResId
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import expressions.PracticeExpression
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import learning.lessonitemcontainer.DebugLessonClickListener
import app.terms.FragmentClickListener
import model.ProgressModel
import ui.BindingAdapters
import ui.recyclerview.BindingViewHolder

class DashboardFunction : Function2<Any, Any, Any> {
    private val kind: Int
    private val target: Any

    constructor(kind: Int, fragment: BaseFragment<*, *>) {
        this.kind = kind
        this.target = fragment
    }

    /**
     * Any kind outside 0 to 3 takes the else branch, so objects built with this constructor always
     * run the progress text handler.
     */
    constructor(function: Function1<*, *>) {
        this.kind = 4
        this.target = function
    }

    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        3 -> {
            val f = target as SoldeLioFragment
            val itemId = p1 as Long

            (p2 as Int)

            f.viewModel.onItemSelected(itemId)
            Unit
        }

        2 -> {
            val frag = target as PracticeLessonsFragment
            val group = p1 as ViewGroup
            val type = p2 as Int
            val vh = BindingViewHolder(group, getLayoutResId(type), clickListener = DebugLessonClickListener(frag, 1))
            // Only bindings of LevelNameBindingBase get the extra click listener, and only when
            // the included binding and its root are both non-null.
            vh.binding.let { b ->
                if (b is LevelNameBindingBase) {
                    b.includedBinding?.root?.setOnClickListener(FragmentClickListener(frag, 1))
                }
            }
            vh
        }

        1 -> {
            val f = target as PracticeExpressionsFragment
            val model = p1 as PracticeExpression

            (p2 as Int).toInt()
            f.viewModel.onExpressionSelected(model)
            Unit
        }

        0 -> {
            val f = target as ChatbotFragment
            val s = p1 as String
            val b = p2 as Bundle

            // The settings page opens only when the bundle holds this exact result value under
            // this key; any other value, or none, does nothing.
            if (b.getString("MicrophonePermissionDialogFragmentBundleKey") == "MicrophonePermissionDialogFragmentResult") {
                // Open the app's system settings page so the user can grant the microphone permission
                val deepLink = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:" + f.requireContext().packageName)
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                    // stack and the recents list once the user leaves it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                f.requireActivity().startActivity(deepLink)
            }
            Unit
        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            val fn = target as Function1<Any?, Any?>
            val vb = p1 as ViewDataBinding
            val m  = p2 as ProgressModel
            if (vb is ProgressItemBinding) {
                // The text comes from the binding's item, which must be non-null here or the !!
                // throws; a null textView skips the binding step.
                vb.textView?.let { tv -> BindingAdapters.bindText(tv, vb.item!!.label(), fn) }
            }
            Unit
        }
    }
}
