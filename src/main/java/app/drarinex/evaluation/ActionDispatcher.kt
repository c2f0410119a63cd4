/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind, on a single untyped
 * target. Each branch casts target to the type that branch expects, so a wrong pairing of kind and
 * target throws ClassCastException when invoke runs. Branches that only cause side effects return
 * Unit, and the others return whatever their call returns.
 */
package app.drarinex.evaluation

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import app.lazyvalue.LazyValueHolder
import app.shop.ShopLauncher
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import M1.D_2
import M1.J_2

class ActionDispatcher(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0 to 10 each have their own branch. Any other value, including negative ones,
        // falls through to the LessonActivity branch.
        return when (kind) {
            0 -> {
                (target as View).alpha = 1f
                Unit
            }
            1 -> {
                (target as TermsAndConditionsFragment).viewModel.onTermsAndConditionsAction()
                Unit
            }
            2 -> J_2.a(target as J_2)
            3 -> {
                (target as D_2).invoke()
                Unit
            }
            4 -> {
                // For kind 4 the target is the title text itself, not an object that holds it.
                val title = target as String
                val builder = J_2.a_2()
                builder.d(title)
                builder.a()
            }
            5 -> {
                val fragment = target as LearnFragment
                ShopLauncher.start(fragment.requireActivity(), ShopActivityStartDestination.Shop, null, null, 6)
                Unit
            }
            6 -> {
                val chatbotFragment = target as ChatbotFragment
                chatbotFragment.viewModel.onChatbotAction()
                Unit
            }
            // Passing null removes any scroll listener that is currently set on the view.
            7 -> (target as NestedScrollView).setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            8 -> androidx.room.c_2.b(target as androidx.room.c_2)
            9 -> LazyValueHolder.createValue(target as LazyValueHolder)
            10 -> (target as Function0<*>).invoke()
            else -> {
                val activity = target as LessonActivity
                // Returns the NavController of the fragment in R.id.details, or null if that
                // container holds no fragment.
                val findFragmentById = activity.supportFragmentManager.findFragmentById(R.id.details)
                if (findFragmentById != null) findFragmentById.findNavController() else null
            }
        }
    }
}
