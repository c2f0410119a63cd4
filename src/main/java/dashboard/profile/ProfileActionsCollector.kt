/*
 * Carries out the one-off LearnAction events that the profile view model emits, using the
 * ProfileFragment it is given. collect reads fragment.viewModel.actions with collectLatest and
 * picks a branch for each action type. In-app screens open through NavigationHelper.safeNavigate
 * with NavDirections objects such as ToInfoFragmentAction, the sales and Pro welcome screens open
 * through ActivityExtensions.openShop, and settings, help and sharing go through the activity.
 * Logout and retry hand a view model callback to showBravoFen. The level animation is launched in
 * the caller's scope, with callbacks that report fade steps back to the view model and finally
 * clear loading.
 */
package dashboard.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import app.extensions.openAppSettings
import app.userprogress.animateLevelChange
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.analytics.leave_review.ReviewType
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.content.Intent
import app.base.BaseActivity
import com.belriria.student.R
import com.belriria.student.feature.dashboard.profile.ProfileFragment.Companion.showBravoFen
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import extensions.ActivityExtensions

/**
 * Holds no state besides the fragment, and reads the fragment's view model, binding and activity
 * only when each action arrives.
 */
class ProfileActionsCollector(
    private val fragment: ProfileFragment
) {
    /**
     * Suspends while the actions flow is collected and returns only when that flow completes or
     * the calling coroutine is cancelled; scope is used only to launch the level animation.
     */
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer action arrives, which is why
        // the long-running animation is not run inside this block.
        fragment.viewModel.actions.collectLatest { action ->
            when (action) {
                is LearnAction.AnimateLevelChange -> {
                    // Everything is read up front; the animation itself runs in the outer scope
                    val view = fragment.binding.userInfoHeaderView
                    val fromProgress = action.fromProgress
                    val toProgress = action.toProgress
                    val isLevelUp = action.isLevelUp
                    val animationRunner = fragment.suspendedAnimationRunner
                    val onFadeIn = fragment.viewModel::onLevelTextViewFadeIn
                    val onFadeOut = fragment.viewModel::onLevelTextViewFadeOut
                    // This is where the collector clears the view model's loading flag; it happens
                    // only if animateLevelChange calls onEnd.
                    val onEnd = { fragment.viewModel.setLoading(false) }
                    // The launched job belongs to scope and not to the collectLatest block, so a
                    // newer action does not cancel an animation already running.
                    scope.launch {
                        // The arguments are positional, so this order (onFadeOut before onFadeIn,
                        // toProgress near the end) must match animateLevelChange's parameter list.
                        animateLevelChange(
                            view,
                            fromProgress,
                            isLevelUp,
                            animationRunner,
                            onFadeOut,
                            onFadeIn,
                            toProgress,
                            onEnd
                        )
                    }
                }

                is LearnAction.NavigateToTargetLanguageChooser ->
                    NavigationHelper.safeNavigate(
                        fragment.findNavController(),
                        ToLanguageChooserAction(LanguageChooserMode.TargetLanguageMode)
                    )

                is LearnAction.NavigateToRendaTo ->
                    NavigationHelper.safeNavigate(
                        fragment.findNavController(),
                        ToRendaToAction(RendaToMode.ChangeLevel(false))
                    )

                is LearnAction.OpenAppSettings -> fragment.requireActivity().openAppSettings()

                is LearnAction.ConfirmLogout -> {
                    // Logout is not called here: onLogoutClicked is passed to showBravoFen as a
                    // callback and runs only if that helper invokes it.
                    fragment.showBravoFen(2132017992) {
                        fragment.viewModel.onLogoutClicked()
                    }
                }

                is LearnAction.ConfirmRetry -> {
                    // Same pattern as logout: onRetry is handed to showBravoFen as its callback,
                    // with a different first argument.
                    fragment.showBravoFen(2132017993) {
                        fragment.viewModel.onRetry()
                    }
                }

                is LearnAction.NavigateToLeaveReview ->
                    NavigationHelper.safeNavigate(
                        fragment.findNavController(),
                        ToLeaveReviewAction(ReviewType.App)
                    )

                is LearnAction.NavigateToInfo ->
                    NavigationHelper.safeNavigate(
                        fragment.findNavController(),
                        ToInfoFragmentAction(action.infoType, BottomSheetStyle.DEFAULT)
                    )

                // Matched without "is", so these are single objects; their directions carry no
                // arguments.
                // The shop's sales screen: no destination of the tabs' graph can give ShopActivity
                // its arguments (a Parcelable argument takes no default), so it opens as the Learn
                // tab opens it.
                LearnAction.NavigateToSales ->
                    ActivityExtensions.openShop(fragment.requireActivity(),
                        ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.SHOP))
                    )

                // The Pro welcome stands in the shop's graph (ProWelcomeFragment needs ShopActivity): opened as the Learn tab opens it.
                LearnAction.NavigateToProWelcome ->
                    ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.ProWelcome)

                // The top bar's help and share (their handlers were missing).
                LearnAction.OpenHelp -> (fragment.requireActivity() as BaseActivity).emailClient.openSupportEmail(fragment.requireActivity())

                LearnAction.ShareApp -> {
                    val activity = fragment.requireActivity()
                    // The link is built from the running app's package name, so each application
                    // id shares its own store page; it is then formatted into profile_share_text.
                    val link = "https://play.google.com/store/apps/details?id=${activity.packageName}"
                    val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_share_text, link))
                    // A chooser makes the system show its share picker every time instead of a
                    // remembered default app, and the null title keeps the system's default
                    // heading.
                    activity.startActivity(Intent.createChooser(share, null))
                }
            }
        }
    }
}
