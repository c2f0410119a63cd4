/*
 * Runs one deferred action chosen by kind against owner, casting owner to the type that branch
 * needs. Kinds 0, 3 and 4 only perform a side effect and return Unit. The other kinds return
 * whatever their delegate returns, so callers receive Any? and must know which kind they built.
 * Any kind outside 0 to 7 goes to ModuleRegistry.resolve.
 */
package classroom.join

import app.async.tasks.ModuleRegistry
import app.chatbot.ChatbotMessage
import app.dalsalix.DalsaLixModelImpl
import app.navigation.startShopActivity
import com.skydoves.balloon.Balloon
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.practice.PracticeFragment

// Deferred action whose behaviour is chosen by [kind].
internal class ActionInvoker(
    private val owner: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (owner as ClassroomJoinFragment).viewModel.onCallbackInvoked()
                Unit
            }
            1 -> M1.y_2.a(owner as M1.y_2)
            2 -> M1.J_2.f(owner as M1.J_2)
            3 -> {
                (owner as PracticeFragment).requireActivity().startShopActivity(ShopActivityStartDestination.Shop)
                Unit
            }
            4 -> {
                (owner as LearnFragment).requireActivity().startShopActivity(ShopActivityStartDestination.Shop)
                Unit
            }
            5 -> ChatbotMessage.cleanTextOf(owner as ChatbotMessage)
            6 -> Balloon.Builder.a(owner as Runnable)
            7 -> DalsaLixModelImpl.createState(owner as DalsaLixModelImpl)
            else -> ModuleRegistry.resolve(owner as ModuleRegistry)
        }
    }
}
