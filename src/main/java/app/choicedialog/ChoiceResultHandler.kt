/*
 * A single Function2 serves two callbacks, chosen by which public constructor built it. Type 0 is
 * a fragment result listener that passes the activity to a profile-change callback for one choice.
 * Type 1 binds a question's answers into a grid RecyclerView. The target and host fields hold
 * different objects for each type, so the casts in invoke hold only for instances made through
 * these constructors.
 */
package app.choicedialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binders.AnswerBinder
import app.exercise.AnswerItem
import com.belriria.student.R
import app.databinding.ItemAnswersBinding
import app.singlechoice.QuestionItem
import app.singlechoice.SingleChoiceViewModel
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.Choice
import kotlinx.coroutines.flow.flowOf
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

// One class serves two callbacks; [type] picks which one runs.
class ChoiceResultHandler private constructor(
    private val type: Int,
    private val target: Any?,
    private val host: Any?
) : Function2<Any?, Any?, Unit> {

    constructor(viewLifecycleOwner: LifecycleOwner, viewModel: SingleChoiceViewModel) : this(1, viewLifecycleOwner, viewModel)

    /**
     * Type 0 swaps the order: target holds the callback and host holds the fragment whose activity
     * is passed to it.
     */
    constructor(fragment: BaseFragment, onChangeProfile: (FragmentActivity) -> Unit) : this(0, onChangeProfile, fragment)

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val fragment = host as BaseFragment
                p1 as String
                val result = p2 as Bundle
                // API 33 is where the typed getParcelable exists; older versions cast, so a
                // non-Choice becomes null and falls into the empty else branch.
                val choice = if (Build.VERSION.SDK_INT >= 33) {
                    result.getParcelable("CHOICE", Choice::class.java)
                } else {
                    result.getParcelable<Parcelable>("CHOICE") as? Choice
                }
                // Only CHANGE_B2C_PROFILE reaches the callback; requireActivity throws if the
                // fragment is not attached to an activity.
                when (choice) {
                    Choice.CHANGE_B2C_PROFILE -> {
                        (target as (FragmentActivity) -> Unit).invoke(fragment.requireActivity())
                    }
                    else -> {}
                }
            }
            else -> {
                val viewLifecycleOwner = target as LifecycleOwner
                val viewModel = host as SingleChoiceViewModel
                val binding = p1 as ViewDataBinding
                val model = p2 as QuestionItem
                val recyclerView = (binding as ItemAnswersBinding).answersRecyclerView
                val scope = viewLifecycleOwner.lifecycleScope
                // flowOf emits the list once, so the grid shows this snapshot, and collection is
                // tied to the view lifecycle scope.
                val answers = flowOf(model.answers)
                val config = AdapterConfig(ViewTypeProvider(), AnswerBinder(1, viewModel, model), { _: AnswerItem -> R.layout.item_answer_card })
                // The column count comes from the question: answerColumns 2 with four answers lays
                // out two rows of two cards.
                recyclerView.bindList(scope, answers, config, false, GridLayoutManager(recyclerView.context, model.answerColumns))
            }
        }
    }
}
