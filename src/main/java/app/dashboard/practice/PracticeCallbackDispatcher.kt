/*
 * One two-argument function object whose behaviour is chosen by the integer type fixed at
 * construction. Each branch casts owner and both arguments to the types it expects, so a
 * mismatched owner, type or argument fails with ClassCastException. Types 1, 2 and 4 act as
 * view-holder factories taking (parent, viewType) and return a BindingViewHolder. Type 0 returns
 * whatever onLevelNameDetailsResult returns, and type 3 and every other type return Unit after
 * acting on the owner.
 */
package app.dashboard.practice

import android.os.Bundle
import android.view.ViewGroup
import app.databinding.AnswerItemBinding
import app.databinding.CallbackFrameBinding
import app.di.viewmodel.OddOneOutView
import app.exercise.AnswerItem
import app.utils.dp
import app.zalrovo.ZalroVoItemStyle
import app.zalrovo.ZalroVoViewModel
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import imagedescriptor.ImageDescriptorContract
import practice.lessons.PracticeFragmentCallbacks
import ui.recyclerview.BindingViewHolder

class PracticeCallbackDispatcher(
    private val owner: Any,
    private val type: Int
) : Function2<Any, Any, Any?> {
    override fun invoke(arg0: Any, arg1: Any): Any? {
        return when (type) {
            0 -> PracticeFragment.onLevelNameDetailsResult(owner as PracticeFragment, arg0 as String, arg1 as Bundle)
            1 -> {
                val fragment = owner as SettingsFragment
                val parent = arg0 as ViewGroup
                val viewType = arg1 as Int
                val holder = BindingViewHolder(parent, R.layout.callback_frame)
                // The cast is a safe one, so if the layout binds to another class no action
                // listener is set, but the holder is still returned.
                val binding = holder.binding as? CallbackFrameBinding
                binding?.setOnAction { dispatchEvent -> fragment.onEvent(dispatchEvent) }
                holder
            }
            2 -> {
                val fragment = owner as ImageDescriptorContract
                val parent = arg0 as ViewGroup
                val viewType = arg1 as Int
                val holder = BindingViewHolder(
                    parent,
                    R.layout.material_sound_word_item,
                    onClick = { fragment.onItemClick(it) }
                )
                // Forces each row to 56dp whatever height the layout declares. For example, a
                // layout declaring wrap_content still ends up exactly 56dp tall.
                holder.binding.root.layoutParams.height = dp(56)
                holder
            }
            3 -> {
                val view = owner as OddOneOutView
                val item = arg0 as AnswerItem
                val position = arg1 as Int
                // Only the answer's id is passed on; the clicked position plays no part.
                view.showExercise(item.answer.id)
                Unit
            }
            4 -> {
                val vm = owner as ZalroVoViewModel
                val parent = arg0 as ViewGroup
                val viewType = arg1 as Int
                val holder = BindingViewHolder(
                    parent,
                    R.layout.answer_item,
                    onClick = { vm.onAnswerClick(it) }
                )
                // Unlike type 1 this is a hard cast, so a layout bound to any other binding class
                // throws here.
                ZalroVoItemStyle.apply(holder.binding as AnswerItemBinding, 26, 36)
                holder
            }
            else -> {
                val receiver0 = owner as PracticeFragmentCallbacks
                arg0 as String
                val b0 = arg1 as Bundle
                // On API 33 and above the typed getParcelable overload is used. Older releases use
                // the deprecated untyped call with a safe cast, so a value of another class
                // becomes null.
                val value = when { android.os.Build.VERSION.SDK_INT >= 33 -> b0.getParcelable("OTHER_PACKAGES_PRODUCT", com.belriria.student.model.billing.Product::class.java) else -> @Suppress("DEPRECATION") b0.getParcelable("OTHER_PACKAGES_PRODUCT") as? com.belriria.student.model.billing.Product }
                // Without a product nothing is shown. Bundle.getBoolean yields false for an absent
                // key, so missing flags count as not requested and not revealed.
                if (value != null) {
                    val purchased = b0.getBoolean("OTHER_PACKAGES_PURCHASE_REQUESTED")
                    val fullPrice = b0.getBoolean("OTHER_PACKAGES_FULL_PRICE_REVEALED")
                    receiver0.showProduct(value, purchased, fullPrice)
                }
                Unit
            }
        }
    }
}
