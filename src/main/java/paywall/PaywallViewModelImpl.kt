/*
 * Drives a paywall screen: it loads the store catalog once per load, keeps the annual and monthly
 * subscriptions plus an optional full-price annual product, and exposes flows of package rows,
 * selection, renewal fine print and call-to-action text. Each user choice (tapping a row, picking
 * a product, or a result bundle from another sheet) first updates selectedPackageId and the cached
 * products, then recomputes the fine print and rebuilds the rows, in that order. Navigation and
 * outcomes leave as PaywallAction values on the actions channel. Purchases and restores run as
 * repository flows, and each purchase result is passed on for verification.
 */
package paywall

import analytics2.SettingsStore
import android.app.Activity
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import events.ActionChannels
import app.base.BaseViewModel
import app.billing.ProductRepository
import app.billing2.trialPriceLabel
import crash.CrashReporter
import app.faq.FaqItem
import resources.ResourceProvider
import app.settings.AppSettingsRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product
import app.billing.model.ProductType
import purchase.PurchaseDetails
import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

class PaywallViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
    private val resourceProvider: ResourceProvider,
    private val vibrator: Vibrator2,
    private val analytics: SettingsStore,
    private val appSettingsRepository: AppSettingsRepository,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String
) : BaseViewModel(crashlytics, userRepository), PaywallViewModel {

    companion object {
        /**
         * Fixed reviews in a fixed order; reviewsFlow wraps them in a flow whose value never
         * changes.
         */
        private val REVIEWS = listOf(
            PaywallReview(
                id = "review_1",
                reviewerNameRes = R.string.paywall_view_review_reviewer_name_1,
                reviewTextRes = R.string.paywall_view_review_body_1
            ),
            PaywallReview(
                id = "review_2",
                reviewerNameRes = R.string.paywall_view_review_reviewer_name_2,
                reviewTextRes = R.string.paywall_view_review_body_2
            ),
            PaywallReview(
                id = "review_3",
                reviewerNameRes = R.string.paywall_view_review_reviewer_name_3,
                reviewTextRes = R.string.paywall_view_review_body_3
            )
        )
    }

    override val actions = ActionChannels.create<PaywallAction>(this)

    /**
     * This runs before the product fields below are initialized, so buildPackages reads them at
     * their JVM defaults of null and false. Those defaults equal their declared values, so every
     * row starts in the loading state with empty prices.
     */
    private val _packages = MutableStateFlow(buildPackages())
    override val packagesFlow: StateFlow<List<PaywallPackage>> = _packages.asStateFlow()

    override val reviewsFlow: StateFlow<List<PaywallReview>> = MutableStateFlow(REVIEWS).asStateFlow()

    /**
     * Shared in viewModelScope under the base class's sharingStarted policy, and reads false until
     * the settings flow emits.
     */
    override val isRestorePurchaseAvailable = userRepository.getSettings().stateIn(
        viewModelScope, sharingStarted, false
    )

    override val featureList: List<FaqItem>

    private val _isLoading = MutableStateFlow(false)
    override val loadingState: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Written only by the annual trial lookup in loadPrices.
     */
    private val _hasTrialPeriod = MutableStateFlow(false)
    private val hasTrialPeriod: StateFlow<Boolean> = _hasTrialPeriod.asStateFlow()

    private val _ctaLabel = MutableStateFlow("")
    private val ctaLabel: StateFlow<String> = _ctaLabel.asStateFlow()

    private val _isCtaEnabled = MutableStateFlow(false)
    private val isCtaEnabled: StateFlow<Boolean> = _isCtaEnabled.asStateFlow()

    private val _arePackagesLoaded = MutableStateFlow(false)
    private val arePackagesLoaded: StateFlow<Boolean> = _arePackagesLoaded.asStateFlow()

    override val title = ctaLabel
    override val subtitle: StateFlow<String> get() = renewalFinePrint
    override val isPremium = isCtaEnabled
    override val isLoading = arePackagesLoaded

    private val isCancelAnytimeVisible: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()

    override val isTrialAvailable = isCancelAnytimeVisible

    private val _renewalFinePrint = MutableStateFlow("")
    override val renewalFinePrint: StateFlow<String> = _renewalFinePrint.asStateFlow()

    private val _isRenewalVisible = MutableStateFlow(false)
    private val isRenewalVisible: StateFlow<Boolean> = _isRenewalVisible.asStateFlow()

    override val isEnabled = hasTrialPeriod
    override val trialAvailableFlow = hasTrialPeriod
    override val isVisible = isRenewalVisible

    /**
     * Cached by loadPrices; onProductSelected can also replace familyAttachedProduct with any
     * product it is given.
     */
    private var annualProduct: Product? = null
    private var monthlyProduct: Product? = null
    private var familyAttachedProduct: Product? = null

    /**
     * Only ever set to true in this class, so once the full-price annual row is revealed it stays
     * in the list.
     */
    private var isFullPriceAnnualShown = false

    /**
     * Null until loadPrices sets "annual"; after that it holds "annual", "monthly" or
     * "full_price_annual", because selectPackage never stores "family".
     */
    private var selectedPackageId: String? = null

    init {
        featureList = listOf(
            FaqItem.ProVsFree,
            FaqItem.SevenDayTrial,
            FaqItem.MultipleDevices,
            FaqItem.GiftPro,
            FaqItem.WhyChoose
        )

        // Launches a coroutine and returns at once, so the rows stay in the loading state until
        // products arrive.
        loadPrices()

        // Every value the count flow emits, whatever it is, sends the store-error navigation; this
        // collection lasts as long as viewModelScope.
        viewModelScope.launch {
            productRepository.observeProductCount().collect {
                actions.send(PaywallAction.NavigateToStoreError)
            }
        }
    }

    private fun loadPrices() {
        viewModelScope.launch {
            // Only the first emission is used, so later catalog changes show up only after
            // onRetry.
            val products = productRepository.getProducts().first()
            // For example, a 12-month product of type SUBSCRIPTION becomes the annual one and a
            // 1-month one the monthly; products of other types never match.
            annualProduct = findSubscription(products, 12)
            monthlyProduct = findSubscription(products, 1)
            // The family plan is bought as the non-family product that shares its store id.
            familyAttachedProduct = products.firstOrNull { it.type == ProductType.FAMILY }
                ?.let { family -> products.firstOrNull { it.storeId == family.storeId && it.type != ProductType.FAMILY } }
            // Every load, retries included, resets the selection to the annual row.
            selectedPackageId = "annual"

            updateRenewalFinePrint()
            _packages.value = buildPackages()

            // With no annual subscription the trial lookup is skipped, so the CTA label stays
            // empty and both trial flags stay false.
            annualProduct?.let { annual ->
                loadPrice(annual) { hasTrial ->
                    _hasTrialPeriod.value = hasTrial
                    _ctaLabel.value = if (hasTrial) resourceProvider.getString(R.string.paywall_view_cta_not_purchase_free) else resourceProvider.getString(R.string.onboarding_view_screens_preference_view_choice_parent_add_child_subscribe)
                    _isCtaEnabled.value = hasTrial
                }
            }

            // loadPrice starts its own coroutine, so this flag turns true before the trial check
            // has finished.
            _arePackagesLoaded.value = true
        }
    }

    override fun onRetry() {
        // Re-reads the catalog and, as loadPrices does, moves the selection back to annual.
        loadPrices()
    }

    private fun loadPrice(
        product: Product,
        onLoaded: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // The callback runs only after the suspending trial lookup returns; if the lookup
            // throws, onLoaded is never called.
            onLoaded(productRepository.hasTrialPeriod(product.storeId))
        }
    }

    /**
     * The first match in repository order wins when several products share the same interval.
     */
    private fun findSubscription(products: List<Product>, intervalInMonths: Int): Product? =
        products.firstOrNull { it.intervalInMonths == intervalInMonths && it.type == ProductType.SUBSCRIPTION }

    /**
     * Maps the row id to its product; null or any other id gives null, which makes attachTo return
     * without vibrating or buying.
     */
    private val selectedProduct: Product?
        get() = when (selectedPackageId) {
            "annual" -> annualProduct
            "monthly" -> monthlyProduct
            "full_price_annual" -> familyAttachedProduct
            else -> null
        }

    /**
     * The checks run in order, so an id matching the annual product selects "annual" even if it
     * also matches another product. An id that matches nothing leaves the selection as it was, but
     * the fine print and rows are still rebuilt. With showFullPrice true the full-price row is
     * revealed whichever product is passed.
     */
    override fun setPurchaseInProgress(product: Product, showFullPrice: Boolean) {
        if (showFullPrice) {
            isFullPriceAnnualShown = true
        }
        when {
            product.id == annualProduct?.id -> selectedPackageId = "annual"
            product.id == monthlyProduct?.id -> selectedPackageId = "monthly"
            product.id == familyAttachedProduct?.id -> {
                isFullPriceAnnualShown = true
                selectedPackageId = "full_price_annual"
            }
        }
        updateRenewalFinePrint()
        _packages.value = buildPackages()
    }

    override fun onFeatureClicked(item: FaqItem) {
        // Any FaqItem outside these five throws, so a new feature item needs a mapping here.
        val infoType = when (item) {
            FaqItem.ProVsFree -> InfoType.FaqProVsFreeDifferences
            FaqItem.MultipleDevices -> InfoType.FaqLearnOnMultipleDevices
            FaqItem.GiftPro -> InfoType.FaqGiftPro
            FaqItem.SevenDayTrial -> InfoType.Faq7DayTrial
            FaqItem.WhyChoose -> InfoType.FaqWhyChooseBelririaPro
            else -> throw IllegalArgumentException("Invalid FAQ InfoType!")
        }
        actions.send(PaywallAction.NavigateToInfo(infoType))
    }

    override fun onRestorePurchaseClicked() {
        // onStart raises the loading flag before the query runs, and onCompletion clears it
        // whether the flow ends normally or with an error.
        viewModelScope.launch {
            productRepository.queryPurchases()
                .onStart { _isLoading.value = true }
                .catchErrors {
                    // An API error with code 625 gets its own info screen instead of the generic error handling.
                    onError { error ->
                        if (error is BelririaApiError && error.code == 625) {
                            actions.send(
                                PaywallAction.NavigateToInfo(
                                    InfoType.RestorePurchaseError(
                                        error.message
                                    )
                                )
                            )
                            false
                        } else {
                            true
                        }
                    }
                    // A retry reruns the whole restore, loading flag included.
                    onRetry { onRestorePurchaseClicked() }
                }
                .onCompletion { _isLoading.value = false }
                .onEach { state ->
                    state.user?.let {
                        // The user is cached only when the restore state carries one.
                        userRepository.cacheUser(it)
                    }
                }
                .mapLatest {
                    // Each restore state becomes a success info screen carrying that state's
                    // message, which collect then sends on the actions channel.
                    PaywallAction.NavigateToInfo(
                        InfoType.RestorePurchaseSuccess(
                            it.message
                        )
                    )
                }
                .collect(actions::send)
        }
    }

    override fun attachTo(activity: FragmentActivity) {
        // Returns silently while nothing resolves to a product, for example before prices load.
        val product = selectedProduct ?: return
        vibrator.vibrate(ClickVibration)
        startPurchase(product, activity)
    }

    override fun onProductSelected(product: Product) {
        // Any product whose store id differs from the annual one becomes the full-price product
        // and is selected. If annualProduct is still null, its store id reads as null, so every
        // product takes this branch.
        if (product.storeId != annualProduct?.storeId) {
            familyAttachedProduct = product
            isFullPriceAnnualShown = true
            selectedPackageId = "full_price_annual"
        } else {
            selectedPackageId = "annual"
        }
        updateRenewalFinePrint()
        _packages.value = buildPackages()
    }

    private fun buildPackages(): List<PaywallPackage> {
        // True when either the annual or the monthly product is missing. In that case the annual
        // and monthly rows show empty prices and labels and are marked as loading.
        val productUnavailable = isProductUnavailable()
        // Rows are built in the order annual, optional full price, monthly, family. The final map
        // marks only the row whose id equals selectedPackageId, so no row is marked while the
        // selection is null.
        return buildList {
            add(
                PaywallPackage(
                    id = "annual",
                    title = resourceProvider.getString(R.string.time_period_year),
                    price = if (productUnavailable) "" else (annualProduct?.formattedPrice ?: ""),
                    period = resourceProvider.getString(R.string.subscription_label_subscription_only),
                    isHighlighted = true,
                    isLoading = productUnavailable,
                    badgeLabel = if (productUnavailable) "" else (annualProduct?.highlightedLabel ?: ""),
                    formattedOldPrice = if (productUnavailable) "" else (annualProduct?.formattedOldPrice ?: ""),
                    formattedCheapestPrice = if (productUnavailable) "" else (annualProduct?.formattedCheapestPrice ?: "")
                )
            )

            // The full-price row appears only once it has been revealed and a product is attached;
            // its price never waits on loading.
            if (isFullPriceAnnualShown) {
                familyAttachedProduct?.let { attachedProduct ->
                    add(
                        PaywallPackage(
                            id = "full_price_annual",
                            title = resourceProvider.getString(R.string.time_period_year),
                            price = attachedProduct.formattedPrice,
                            period = resourceProvider.getString(R.string.subscription_label_subscription_only),
                            isHighlighted = true,
                            isLoading = false
                        )
                    )
                }
            }

            val monthlyDisabled = isProductUnavailable()
            add(
                PaywallPackage(
                    id = "monthly",
                    title = resourceProvider.getString(R.string.time_period_monthly),
                    price = if (monthlyDisabled) "" else (monthlyProduct?.formattedPrice ?: ""),
                    period = resourceProvider.getString(R.string.monthly_plan_description),
                    isHighlighted = false,
                    isLoading = monthlyDisabled,
                    badgeLabel = if (monthlyDisabled) "" else (monthlyProduct?.highlightedLabel ?: ""),
                    formattedOldPrice = if (monthlyDisabled) "" else (monthlyProduct?.formattedOldPrice ?: "")
                )
            )

            // The family row never shows a price, and its info icon appears once both
            // subscriptions are loaded.
            add(
                PaywallPackage(
                    id = "family",
                    title = resourceProvider.getString(R.string.donations_share_plan),
                    price = "",
                    period = resourceProvider.getString(R.string.subscription_label_subscription_only),
                    isHighlighted = false,
                    isLoading = isProductUnavailable(),
                    isInfoIconVisible = !isProductUnavailable()
                )
            )
        }.map { pkg ->
            pkg.copy(isSelected = pkg.id == selectedPackageId)
        }
    }

    /**
     * For example, with the annual product loaded but no monthly one this returns true, and
     * selectPackage ignores every tap.
     */
    private fun isProductUnavailable(): Boolean =
        annualProduct == null || monthlyProduct == null

    override fun selectPackage(packageItem: PaywallPackage) {
        if (isProductUnavailable()) return

        when {
            // Tapping the family row leaves the selection unchanged; it opens product info for the
            // attached product, falling back to the annual one.
            packageItem.id == "family" -> {
                val product = familyAttachedProduct ?: annualProduct
                product?.let { actions.send(PaywallAction.NavigateToFamilyProductInfo(it)) }
            }

            // Re-tapping the row that is already selected does nothing: no vibration and no
            // rebuild.
            packageItem.id != selectedPackageId -> {
                selectedPackageId = packageItem.id
                vibrator.vibrate(SelectionVibration)
                updateRenewalFinePrint()
                _packages.value = buildPackages()
            }
        }
    }

    private fun updateRenewalFinePrint() {
        // A null selectedProduct is passed straight through. A blank label hides the renewal text,
        // because visibility follows isNotBlank.
        val label = resourceProvider.trialPriceLabel(selectedProduct)
        _renewalFinePrint.value = label
        _isRenewalVisible.value = label.isNotBlank()
    }

    override fun onPaywallClosed() {
        // Sends the current product, which may be null, and the reveal flag; the sheet's answer
        // returns through onOtherPackagesResult.
        actions.send(PaywallAction.NavigateToOtherPackages(selectedProduct, isFullPriceAnnualShown))
    }

    override fun startPurchase(product: Product, activity: Activity) {
        viewModelScope.launch {
            // Each PurchaseDetails the flow emits is verified. A retry restarts the purchase with
            // the same product and activity.
            productRepository.purchaseProduct(activity, product.storeId)
                .catchErrors {
                    onRetry { startPurchase(product, activity) }
                }
                .collect(::verifyProduct)
        }
    }

    private fun verifyProduct(purchaseDetails: PurchaseDetails) {
        viewModelScope.launch {
            // Verification runs in its own coroutine, so the purchase collection does not wait for
            // it.
            productRepository.verifyPurchase(purchaseDetails)
        }
    }

    override fun onBackPressed() {
        actions.send(PaywallAction.NavigateToWebView(termsAndConditionsUrl))
    }

    override fun dismiss() {
        actions.send(PaywallAction.NavigateToWebView(privacyPolicyUrl))
    }

    override fun onPaywallShown() {
        actions.send(PaywallAction.Close)
    }

    /** An info sheet closed: a restored purchase closes the paywall, as it closes the shop. */
    override fun onInfoDialogResult(bundle: Bundle) {
        // Only a RestorePurchaseSuccess closes the paywall; other info types, or a bundle without
        // "INFO", are ignored.
        if (BundleCompat.getParcelable(bundle, "INFO", InfoType::class.java) is InfoType.RestorePurchaseSuccess) {
            actions.send(PaywallAction.Close)
        }
    }

    /**
     * The other-packages sheet closed: the package it showed becomes the selection, with the
     * full-price annual row once the sheet revealed it.
     */
    override fun onOtherPackagesResult(bundle: Bundle) {
        // A bundle without a product changes nothing, and a missing reveal flag reads as false, so
        // the full-price row is not forced open.
        val product = BundleCompat.getParcelable(bundle, "OTHER_PACKAGES_PRODUCT", Product::class.java) ?: return
        setPurchaseInProgress(product, bundle.getBoolean("OTHER_PACKAGES_FULL_PRICE_REVEALED"))
    }
}
