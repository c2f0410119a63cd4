/*
 * Packs eighteen one-argument actions into one Function1 keyed by index. Each branch casts the
 * stored receiver and the call argument to its own types, so a mismatch throws ClassCastException
 * only when the function is invoked. Nine branches receive an ErrorHandling.Builder and register
 * retry actions under a string label or error handlers bound to the receiver. Others handle
 * deeplinks, list measuring, purchases and SQL, and any index outside 0 to 16 reaches the avatar
 * branch.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationEvent
import app.avatar.AvatarAnimator
import app.avatar.AvatarEvent
import app.bundle.BundleReader
import app.choice.UpdateChatbotTutorialFinishedAction
import app.errorhandling.ErrorHandling
import app.core.time.ExpressionsViewModel
import app.expressions.GetExpressionsAction
import app.hometooltip.HomeTooltipViewModel
import app.hometooltip.UpdateTooltipFlowShownAction
import app.island.UpdateFirstTimeOnIslandAction
import app.keys.KeyRegistry
import app.levelinfo.GetCurrentLevelInfoAction
import app.levelinfo.LevelInfoViewModel
import app.purchase.PurchasePresenter
import app.sqlite.SqlConnection
import app.timer.PauseTimerAction
import app.timer.TimerController
import app.transaction.TransactionBlock
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImplDeleteUserErrorHandler
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.institutional_user.institutional_login.CancelSubscriptionErrorHandler
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import com.belriria.student.feature.onboarding.FetchUserDataErrorHandler
import com.belriria.student.feature.onboarding.FetchUserDataRetry
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.model.billing.Product
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/** Runs one of several single-argument actions on [receiver], chosen by [index]. */
class ThunkFunction1(
    @field:JvmField val receiver: Any,
    @field:JvmField val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?) = when (index) {
        0 -> {
            val fragment = receiver as ShopFragment
            val infoType = p0 as InfoType
            // Only RestorePurchaseSuccess closes the shop; every other info type is ignored, and
            // the branch always yields Unit.
            when (infoType) {
                is InfoType.RestorePurchaseSuccess -> fragment.viewModel.close()
                else -> Unit
            }
            Unit
        }
        1 -> {
            val viewModel = receiver as LevelInfoViewModel
            val builder = p0 as ErrorHandling.Builder
            // Like the other retry branches, this registers one action under a fixed label, built
            // from the receiver with null as its second argument.
            builder.retry("getCurrentLevelInfo", GetCurrentLevelInfoAction(viewModel, null))
            Unit
        }
        2 -> {
            val viewModel = receiver as ChoiceViewModelImpl
            val builder = p0 as ErrorHandling.Builder
            builder.retry("deleteUser", ChoiceViewModelImplDeleteUserErrorHandler(viewModel, null))
            Unit
        }
        3 -> {
            // Keys already present in the captured bundle are rejected
            val holder = receiver as Ref.ObjectRef<*>
            val key = p0 as String
            val bundle = holder.element
            // Returns true when no bundle was captured or the key is absent; for the key id and a
            // bundle already holding id, the result is false.
            bundle == null || !BundleReader.contains(bundle as Bundle, key)
        }
        4 -> {
            val item = receiver as KeyRegistry
            val menuID = p0 as String
            // Returns true only for a menu ID that the registry's keys do not yet contain.
            item.keys().contains(menuID).not()
        }
        5 -> {
            val viewModel = receiver as ExpressionsViewModel
            val builder = p0 as ErrorHandling.Builder
            builder.retry("getExpressions", GetExpressionsAction(viewModel, null))
            Unit
        }
        6 -> {
            val fragment = receiver as LearnFragment
            val deeplink = p0 as DeeplinkAction
            // The five open-destination deeplinks are forwarded as they are and give true; any
            // other action is replaced by DeeplinkAction.None and gives false.
            when (deeplink) {
                is DeeplinkAction.OpenIsland,
                is DeeplinkAction.OpenTopic,
                is DeeplinkAction.OpenChapter,
                is DeeplinkAction.OpenLesson,
                is DeeplinkAction.OpenLevel -> {
                    fragment.viewModel.handleDeeplinkAction(deeplink)
                    true
                }

                else -> {
                    fragment.viewModel.handleDeeplinkAction(DeeplinkAction.None)
                    false
                }
            }
        }
        7 -> {
            val viewModel = receiver as LearnViewModelImpl
            val builder = p0 as ErrorHandling.Builder
            builder.retry("updateFirstTimeOnIslandUserSetting", UpdateFirstTimeOnIslandAction(viewModel, null))
            Unit
        }
        8 -> {
            val viewModel = receiver as ChatbotViewModelImpl
            val builder = p0 as ErrorHandling.Builder
            builder.retry("updateChatbotTutorialFinished", UpdateChatbotTutorialFinishedAction(viewModel, null))
            Unit
        }
        9 -> {
            val clientId = receiver as String
            val connection = p0 as SqlConnection
            val statement = connection.prepare("UPDATE user SET sourceLanguageCode = ? WHERE clientId = ?")
            // The statement is closed in finally, so it is released even when binding or stepping
            // throws; the branch returns Unit whatever step reports.
            try {
                statement.bindText(1, clientId)
                statement.bindLong(2, 100)
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        10 -> {
            val continuation = receiver as TransactionBlock
            // Returns the block's own result unchanged.
            continuation.invoke()
        }
        11 -> {
            val fragment = receiver as SearchLessonsFragment
            val rv = p0 as RecyclerView
            // Marks the list scrollable when its content range exceeds its height minus the last
            // visible row's height. With a range of 1200, a height of 1000 and a 300 px row, 1200
            // > 700 gives true.
            val totalScrollRange = rv.computeVerticalScrollRange()
            val parentHeight = rv.measuredHeight
            val layoutManager = rv.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.m1()
            val lastVisibleViewHolder =
                rv.Q(lastVisibleItemPosition, false)
            // A missing holder or view counts as height 0, which reduces the test to range greater
            // than height.
            val lastVisibleViewHeight =
                lastVisibleViewHolder?.a?.measuredHeight ?: 0
            fragment.viewModel.setScrollable(totalScrollRange > parentHeight - lastVisibleViewHeight)
            // setScrollable runs before onListMeasured, so the flag is already set when the view
            // model hears that measuring is done.
            fragment.viewModel.onListMeasured()
            Unit
        }
        12 -> {
            val viewModel = receiver as HomeTooltipViewModel
            val builder = p0 as ErrorHandling.Builder
            builder.retry("updateHomeComponentsTooltipFlowShownUserSetting", UpdateTooltipFlowShownAction(viewModel, null))
            Unit
        }
        13 -> {
            val viewModel = receiver as EvraRixViewModelImpl
            val builder = p0 as ErrorHandling.Builder
            // Unlike the retry branches, this one registers only an error handler bound to the
            // view model.
            builder.handleError(CancelSubscriptionErrorHandler(viewModel, null))
            Unit
        }
        14 -> {
            val timerController = receiver as TimerController
            val builder = p0 as ErrorHandling.Builder
            builder.retry("pauseTimer", PauseTimerAction(timerController, null))
            Unit
        }
        15 -> {
            val viewModel = receiver as OnboardingViewModelImpl
            val builder = p0 as ErrorHandling.Builder
            // Registers both an error handler and a retry on the same builder, in that order.
            builder.handleError(FetchUserDataErrorHandler(viewModel, null))
            builder.retry("fetchUserData", FetchUserDataRetry(viewModel, null))
            Unit
        }
        16 -> {
            val presenter = receiver as PurchasePresenter
            p0 as Product

            // The product is stored before the pending-job check, so the newest product is kept
            // even when a job already exists.
            PurchasePresenter.setProduct(presenter, p0)

            // startPurchase is called only when getPendingJob returns null; otherwise the branch
            // ends after storing the product.
            if (PurchasePresenter.getPendingJob(presenter) == null) {
                PurchasePresenter.startPurchase(presenter)
            }
            Unit
        }
        else -> {
            val animator = receiver as AvatarAnimator
            // Any event type other than Finished throws ClassCastException before Reset is sent.
            p0 as AnimationEvent.Finished
            animator.events().send(AvatarEvent.Reset)
            Unit
        }
    }
}
