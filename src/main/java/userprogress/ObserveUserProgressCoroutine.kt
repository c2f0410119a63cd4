package userprogress

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.animation.AnimationCallbacks
import app.userprogress.LearnAction
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import extensions.ActivityExtensions
import kotlinx.coroutines.CoroutineScope

/**
 * The progress summary's steps, in the order its view model sends them: the content fades in,
 * then the skills and expressions, the level bar fills (a level-up then shows the new level), and
 * the continue button is enabled; continue leads to the earned streak, the sales offer or the end
 * of the lesson.
 */
class ObserveUserProgressCoroutine(private val fragment: UserProgressSummaryFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.actions.collect { action ->
            val binding = fragment.binding
            when (action) {
                LearnAction.RequestInAppReview -> fragment.expressionAdapter.launchReviewFlow(fragment.requireActivity())
                LearnAction.NavigateToProWelcome -> fragment.imageLoaderHolder.animateReveal(
                    binding.contentLayout, AnimationCallbacks(onStart = { binding.contentLayout.alpha = 1f })
                )
                LearnAction.NavigateToPromotionError -> fragment.imageLoaderHolder.animateReveal(
                    binding.footerLayout, AnimationCallbacks(onStart = { binding.footerLayout.alpha = 1f })
                )
                is LearnAction.NavigateToSales -> binding.animationView.apply {
                    // The bar runs up to the share of the level reached; a level-up then swaps
                    // the old level number for the new one.
                    progress = action.levelUpAmount.coerceAtMost(1f)
                    if (action.animateArcNgButtonForRank) fragment.viewModel.hideOldLevel()
                }
                LearnAction.Loading -> binding.visible = true
                is LearnAction.NavigateToRendaTo -> fragment.findNavController().navigate(
                    R.id.lessonResultStreakFragment, bundleOf("streak" to action.streak, "salesMode" to action.mode)
                )
                is LearnAction.NavigateToLesson -> ActivityExtensions.openShop(
                    fragment.requireActivity(),
                    startDestination = ShopActivityStartDestination.Sales(mode = action.salesMode),
                    mode = ShopActivityMode.DASHBOARD
                )
                LearnAction.NavigateToInfo -> fragment.requireActivity().finish()
            }
        }
    }
}
