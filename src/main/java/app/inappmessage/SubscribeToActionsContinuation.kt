/*
 * Collects the view model's actions for InAppMessageFragment and carries out each one through the
 * hosting activity. Depending on the action, it opens a web view, the Play Store page, Play Store
 * subscriptions, the shop or a passive expression exercise lesson. After each action, it pops the
 * navigation back stack, which closes the message. ShowLoading is the only action that returns
 * early, so the message stays on screen.
 */
package app.inappmessage

import app.billing.openPlayStoreSubscriptions
import extensions.ActivityExtensions
import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.in_app_message.InAppMessageFragment
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.collectLatest

class SubscribeToActionsContinuation(
    private val fragment: InAppMessageFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel.actions.collectLatest { action ->
            when (action) {
                // Close starts no navigation of its own, and the pop below is what closes the
                // message.
                InAppMessageAction.Close -> Unit

                // The message stays while it is marked read.
                InAppMessageAction.ShowLoading -> return@collectLatest

                is InAppMessageAction.NavigateToWebView -> {
                    ActivityExtensions.openWebView(fragment.requireActivity(), action.url, null)
                }

                InAppMessageAction.NavigateToPlayStorePage -> {
                    ActivityExtensions.openPlayStorePage(fragment.requireActivity())
                }

                InAppMessageAction.NavigateToPlayStoreSubscriptions -> {
                    fragment.requireActivity().openPlayStoreSubscriptions(null)
                }

                InAppMessageAction.NavigateToShop -> {
                    ActivityExtensions.openShop(
                        fragment.requireActivity(),
                        startDestination = ShopActivityStartDestination.Shop,
                        mode = ShopActivityMode.DASHBOARD
                    )
                }

                // Like Close, this action leads only to the pop below.
                InAppMessageAction.NavigateToBonusSection -> Unit

                // Starts an expression exercise lesson built on the passive expression list.
                InAppMessageAction.NavigateToWeakWordsLesson -> {
                    ActivityExtensions.startLesson(
                        fragment.requireActivity(),
                        LessonArguments(
                            lessonType = LessonType.EXPRESSION_EXERCISE,
                            expressionListType = ExpressionListType.Passive
                        )
                    )
                }
            }
            // Runs after any navigation above has been started. requireActivity in those branches
            // throws IllegalStateException if the fragment is no longer attached, and in that case
            // this pop is not reached.
            fragment.findNavController().popBackStack()
        }
    }
}
