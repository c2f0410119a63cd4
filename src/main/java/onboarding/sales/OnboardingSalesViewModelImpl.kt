package onboarding.sales

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.billing.ProductRepository
import app.settings.AppSettingsRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.Product
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.isKidsUser
import com.belriria.student.network.error.BelririaApiError
import crash.CrashReporter
import events.ActionChannels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * The trial offer at the end of the onboarding. Users of the trial sales screen's A/B test see its
 * product at the store's price and can buy it here; everyone else goes on to the onboarding shop.
 * Skipping the offer opens the lesson the story intro chose.
 */
class OnboardingSalesViewModelImpl(
    private val appSettingsRepository: AppSettingsRepository,
    private val productRepository: ProductRepository,
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore,
) : BaseViewModel(crashlytics, userRepository), OnboardingSalesView {

    override val actions = ActionChannels.create<OnboardingSalesEvent>(this)

    private val product = MutableStateFlow<Product?>(null)
    private val loading = MutableStateFlow(false)
    private var introLessonType: LessonType = LessonType.ONBOARDING_LESSON

    init {
        viewModelScope.launch { loadProduct() }
    }

    private suspend fun loadProduct() {
        showLoading()
        val trialProduct = userRepository.getCachedUser().abInfo?.onboardingTrialSalesScreenAbTest?.trialProduct
        if (trialProduct == null) {
            // A kid's shop waits for the parent gate, as the sales screen's purchase button does.
            if (userRepository.getCachedUser().isKidsUser) return actions.send(OnboardingSalesEvent.ShowBravoFen)
            showError()
            return
        }
        val priced = productRepository.getPriceForProduct(trialProduct)
            .catchErrors { onRetry { viewModelScope.launch { loadProduct() } } }
            .firstOrNull() ?: return
        product.value = priced
        hideLoading()
        analytics.put(AnalyticsEvent.TrialPurchaseState(AnalyticsEvent.TrialPurchaseState.Position.ONBOARDING, priced.hasTrialPeriod))
    }

    override fun observeProduct(): StateFlow<Product?> = product.asStateFlow()

    override fun observeLoading(): StateFlow<Boolean> = loading.asStateFlow()

    override fun showLoading() {
        loading.value = true
        actions.send(OnboardingSalesEvent.ShowLoadingScreen)
    }

    override fun hideLoading() {
        loading.value = false
        actions.send(OnboardingSalesEvent.HideLoadingScreen)
    }

    /** No trial offer for this user: the onboarding shop takes its place. */
    override fun showError() {
        actions.send(OnboardingSalesEvent.NavigateToShop)
    }

    override fun showLessonType(lessonType: LessonType) {
        introLessonType = lessonType
        viewModelScope.launch { appSettingsRepository.setLessonType(lessonType) }
    }

    override fun showPlacementTest() {
        actions.send(OnboardingSalesEvent.StartPlacementTest(LessonArguments(lessonType = LessonType.PLACEMENT_TEST)))
    }

    /**
     * The offer is skipped (or closed once a restored purchase made the user Pro): the lesson the
     * story intro chose opens; with no onboarding lesson from the server, the dashboard.
     */
    override fun navigateBack() {
        analytics.put(AnalyticsEvent.SalesScreenEvent(AnalyticsEvent.SalesScreenEvent.Type.SALES_SCREEN_CLOSE))
        if (introLessonType == LessonType.PLACEMENT_TEST) {
            showPlacementTest()
            return
        }
        viewModelScope.launch {
            val lessonId = userRepository.getCachedUser().onboardingLessonId
            actions.send(
                if (lessonId == null) OnboardingSalesEvent.NavigateToDashboard
                else OnboardingSalesEvent.StartOnboardingLesson(LessonArguments(lessonId = lessonId, lessonType = LessonType.ONBOARDING_LESSON))
            )
        }
    }

    /**
     * The intro lesson ended; a placement test hands back the level it recommends, which is saved
     * with the user before the dashboard opens.
     */
    override fun showProgress(progress: Int?) {
        if (progress == null) {
            actions.send(OnboardingSalesEvent.NavigateToDashboard)
            return
        }
        viewModelScope.launch {
            userRepository.updateLevel(progress)
                .catchErrors { onRetry { showProgress(progress) } }
                .collect { actions.send(OnboardingSalesEvent.NavigateToDashboard) }
        }
    }

    /**
     * Buys the offered product in the store. The server verifies the purchase; a user it made Pro
     * goes on to the Pro welcome. A purchase the store cancels ends here, and the offer stays.
     */
    override fun startShopActivity(activity: Activity) {
        val storeId = product.value?.storeId ?: return
        analytics.put(AnalyticsEvent.SalesScreenEvent(AnalyticsEvent.SalesScreenEvent.Type.SALES_SCREEN_CTA))
        viewModelScope.launch {
            productRepository.purchaseProduct(activity, storeId)
                .catchErrors { onRetry { startShopActivity(activity) } }
                .collect { purchase ->
                    showLoading()
                    val verified = flow { emit(productRepository.verifyPurchase(purchase)) }
                        .catchErrors { onRetry { startShopActivity(activity) } }
                        .firstOrNull()
                    hideLoading()
                    if (verified != null && userRepository.refreshUser().isPro) {
                        actions.send(OnboardingSalesEvent.NavigateToWelcomePro)
                    }
                }
        }
    }

    /** "I already have an account": the login sheet, as from the study plan. */
    override fun onFirstLinkClick() {
        actions.send(OnboardingSalesEvent.NavigateToThirdPartyLogin)
    }

    /** Restores the store's purchases; the info sheet tells how it went. */
    override fun onSecondLinkClick() {
        viewModelScope.launch {
            productRepository.queryPurchases()
                .onStart { showLoading() }
                .catchErrors {
                    // Nothing to restore (625) has its own sheet.
                    onError { error ->
                        if (error is BelririaApiError && error.code == 625) {
                            actions.send(OnboardingSalesEvent.NavigateToInfo(InfoType.RestorePurchaseError(error.message)))
                            false
                        } else {
                            true
                        }
                    }
                    onRetry { onSecondLinkClick() }
                }
                .onCompletion { hideLoading() }
                .collect {
                    it.user?.let { user -> userRepository.cacheUser(user) }
                    actions.send(OnboardingSalesEvent.NavigateToInfo(InfoType.RestorePurchaseSuccess(it.message)))
                }
        }
    }
}
