/*
 * Backs a paywall screen listing purchasable packages. It collects product lists from
 * ProductRepository, keeps a selected product id, and publishes a list of PaywallPackage tiles
 * plus several StateFlows that describe the call-to-action for the current selection. Data flows
 * from loadProducts into products, then through getVisibleProducts, which may hide one full-price
 * product tied to the family product, and on into buildPackageList. Taps arrive through
 * showPackage, which maps a tile id back to a position in the visible list, updates the selection
 * via updateForProduct and rebuilds the tiles. Interface members such as title or isLoading are
 * served by differently named private flows.
 */
package app.session

import events.EventChannel
import events.ActionChannels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceProvider
import crash.CrashReporter
import app.base.BaseViewModel
import app.billing.ProductRepository
import app.billing2.trialPriceLabel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.belriria.student.R
import com.belriria.student.model.billing.Product
import app.billing.model.ProductType
import paywall.PaywallPackage
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2

class OtherPackagesViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
    private val resourceProvider: ResourceProvider,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), OtherPackagesView {

    override val actions = ActionChannels.create<OtherPackagesAction>(this)
    private var products: List<Product> = emptyList()
    /**
     * Drives both the isSelected flag on tiles and the preselectedProduct getter. It may hold an
     * id that is absent from a newer product list, in which case loadProducts picks a default.
     */
    private var selectedProductId: String? = null
    /**
     * Id of the product left out of the visible list unless isFullPriceAnnualShown is true. It is
     * recomputed on every product emission.
     */
    private var hiddenFullPriceProductId: String? = null
    private var isFullPriceAnnualShown = false
    /**
     * Only a hint for defaultProductId, written through the preselectedProduct setter. It does not
     * change the current selection by itself.
     */
    private var preselectedProductId: String? = null
    /**
     * Set by attachTo and reported through isPurchaseEnabled; nothing here resets it.
     */
    private var purchaseRequested = false

    /**
     * Five empty placeholder tiles are shown until the first product list arrives.
     */
    private val _packages = MutableStateFlow(createPlaceholderPackages(5))
    override val packages = _packages.asStateFlow()

    private val _ctaLabel = MutableStateFlow("")
    private val ctaLabel = _ctaLabel.asStateFlow()

    private val _isCtaEnabled = MutableStateFlow(false)
    private val isCtaEnabled = _isCtaEnabled.asStateFlow()

    private val _hasTrialPeriod = MutableStateFlow(false)
    private val hasTrialPeriod = _hasTrialPeriod.asStateFlow()

    private val _arePackagesLoaded = MutableStateFlow(false)
    private val arePackagesLoaded = _arePackagesLoaded.asStateFlow()

    private val _isCancelAnytimeVisible = MutableStateFlow(false)
    private val isCancelAnytimeVisible = _isCancelAnytimeVisible.asStateFlow()

    private val _isRenewalVisible = MutableStateFlow(false)
    private val isRenewalVisible = _isRenewalVisible.asStateFlow()

    private val _renewalFinePrint = MutableStateFlow("")
    private val renewalFinePrint = _renewalFinePrint.asStateFlow()

    init {
        loadProducts()
    }

    private fun loadProducts() {
        viewModelScope.launch {
            // Each emission replaces products and reruns selection, and collectLatest cancels an
            // unfinished block if a newer list arrives. The lambda passed to handleErrors calls
            // loadProducts again.
            handleErrors(productRepository.getPurchaseUpdates()) { loadProducts() }
                .collectLatest { fetchedProducts ->
                    products = fetchedProducts
                    // This must be computed before defaultProductId runs, because
                    // getVisibleProducts filters by it.
                    hiddenFullPriceProductId = findRelatedFullPriceProductId()

                    // preselectedProduct reads the product with selectedProductId, so it is null
                    // on first load or when the selected id vanished from the new list.
                    if (preselectedProduct == null) {
                        selectedProductId = defaultProductId()
                    }

                    // If no non-family candidate exists, the selection stays null and the
                    // call-to-action flows keep their previous values.
                    preselectedProduct?.let(::updateForProduct)
                    _packages.value = buildPackageList()
                }
        }
    }

    /**
     * Family products are never chosen by default. For candidates [A, B best deal, C] with
     * preselectedProductId = C, the result is C. With no preselected id it is B, with no best deal
     * it is A, and with no candidates it is null.
     */
    private fun defaultProductId(): String? {
        val candidates = getVisibleProducts().filterNot { it.type == ProductType.FAMILY }
        return candidates.firstOrNull { it.id == preselectedProductId }?.id
            ?: candidates.firstOrNull { it.isBestDeal }?.id
            ?: candidates.firstOrNull()?.id
    }

    // Non-family product sharing the family product's store id, kept only if another product refers to it as its full price.
    private fun findRelatedFullPriceProductId(): String? {
        // Example: family F and yearly Y share storeId s. If some product has
        // relatedFullPriceProductId = s, Y's id is returned and Y is hidden from the visible list.
        val familyProduct = products.firstOrNull { it.type == ProductType.FAMILY } ?: return null
        val fullPriceProduct = products.firstOrNull {
            it.storeId == familyProduct.storeId && it.type != ProductType.FAMILY
        } ?: return null

        if (products.none { it.relatedFullPriceProductId == fullPriceProduct.storeId }) {
            return null
        }

        return fullPriceProduct.id
    }

    override val title: StateFlow<String> get() = ctaLabel

    override val subtitle: StateFlow<String> get() = renewalFinePrint

    /**
     * Does nothing unless a product is selected. Otherwise it vibrates, marks purchaseRequested
     * and sends Close, without using activity.
     */
    override fun attachTo(activity: FragmentActivity) {
        if (preselectedProduct == null) return
        vibrator.vibrate(ClickVibration)
        purchaseRequested = true
        actions.send(OtherPackagesAction.Close)
    }

    /**
     * Reading returns the current selection, but writing only stores preselectedProductId for
     * defaultProductId. That takes effect on the next product emission in which the current
     * selection is missing.
     */
    override var preselectedProduct: Product?
        get() = products.firstOrNull { it.id == selectedProductId }
        set(product) {
            preselectedProductId = product?.id
        }


    /**
     * With true, the hidden full-price product is revealed in later list builds, and six
     * placeholders replace the tiles if no products are loaded yet. False is ignored, and existing
     * product tiles are not rebuilt here.
     */
    override fun setLoading(hasTrialPeriod: Boolean) {
        if (hasTrialPeriod) {
            isFullPriceAnnualShown = true
            if (products.isEmpty()) {
                _packages.value = createPlaceholderPackages(6)
            }
        }
    }

    override val isPurchaseEnabled: Boolean get() = purchaseRequested

    override val isAnnualSelected: Boolean get() = isFullPriceAnnualShown

    /**
     * Selecting the hidden full-price product first reveals it, so the rebuilt list contains its
     * tile marked selected. No vibration is played, unlike showPackage.
     */
    override fun navigateToFamilyProductInfo(product: Product) {
        if (product.id == hiddenFullPriceProductId) {
            isFullPriceAnnualShown = true
        }

        selectedProductId = product.id
        updateForProduct(product)
        _packages.value = buildPackageList()
    }


    override val isLoading: StateFlow<Boolean> get() = isCtaEnabled

    override val isPremium: StateFlow<Boolean> get() = arePackagesLoaded


    /**
     * Products are compared by id, not storeId. When hiddenFullPriceProductId is null, every
     * product passes the filter.
     */
    fun getVisibleProducts(): List<Product> {
        return if (isFullPriceAnnualShown) {
            products
        } else {
            products.filter { it.id != hiddenFullPriceProductId }
        }
    }

    override val isTrialAvailable: StateFlow<Boolean> get() = isCancelAnytimeVisible

    /**
     * Publishes every value derived from the selection. Renewal visibility is read back from the
     * fine print just set, so those two assignments must stay in this order. Lifetime products
     * clear the cancel-anytime flag.
     */
    fun updateForProduct(product: Product) {
        _hasTrialPeriod.value = product.hasTrialPeriod
        _ctaLabel.value = resourceProvider.getString(
            if (product.hasTrialPeriod) R.string.start_free_trial else R.string.two_hundred_twelve
        )
        _isCtaEnabled.value = true
        _arePackagesLoaded.value = true
        _isCancelAnytimeVisible.value = product.type != ProductType.LIFETIME
        _renewalFinePrint.value = resourceProvider.trialPriceLabel(product)
        _isRenewalVisible.value = _renewalFinePrint.value.isNotBlank()
    }

    override val isEnabled: StateFlow<Boolean> get() = hasTrialPeriod

    override val isVisible: StateFlow<Boolean> get() = isRenewalVisible

    /**
     * Tile ids are 1-based positions in the visible list ("package1", "package2", ...), which
     * showPackage parses back. Tiles must therefore be rebuilt whenever the visible list or its
     * order changes. Family tiles show no price, badge or old price and get the info icon.
     */
    fun buildPackageList(): ArrayList<PaywallPackage> {
        return getVisibleProducts().mapIndexed { index, product ->
            val isFamily = product.type == ProductType.FAMILY
            // Example: a non-family, non-lifetime product with intervalInMonths 6 falls to the
            // last branch, formatted with 6. Only intervals of 1 and 12 months have fixed titles.
            val title = when {
                isFamily -> resourceProvider.getString(R.string.common_package_family_title)
                product.type == ProductType.FAMILY -> resourceProvider.getString(R.string.common_package_family_title)
                product.type == ProductType.LIFETIME -> resourceProvider.getString(R.string.one_hundred_twenty_nine)
                product.intervalInMonths == 1 -> resourceProvider.getString(R.string.family_package_title)
                product.intervalInMonths == 12 -> resourceProvider.getString(R.string.year_package_title)
                else -> resourceProvider.getString(
                    R.string.common_package_total_subtitle_monthly,
                    product.intervalInMonths
                )
            }
            PaywallPackage(
                id = "package${index + 1}",
                title = title,
                price = if (isFamily) "" else product.formattedPrice,
                period = when {
                    // Intervals other than 1, 3, 6 and 12 months get an empty period.
                    product.type == ProductType.FAMILY -> ""
                    product.type == ProductType.LIFETIME -> resourceProvider.getString(R.string.common_package_interval_in_money_lifetime)
                    product.intervalInMonths == 1 -> resourceProvider.getString(R.string.monthly)
                    product.intervalInMonths == 3 -> resourceProvider.getString(R.string.subscription_option_for_people_with_free_trial_3_month_title)
                    product.intervalInMonths == 6 -> resourceProvider.getString(R.string.subscription_option_for_people_with_free_trial_6_month_title)
                    product.intervalInMonths == 12 -> resourceProvider.getString(R.string.subscription_option_for_people_with_free_trial_1_year_title)
                    else -> ""
                },
                false,
                isSelected = product.id == selectedProductId,
                false,
                badgeLabel = if (isFamily) "" else product.highlightedLabel,
                isInfoIconVisible = isFamily,
                formattedOldPrice = if (isFamily) "" else product.formattedOldPrice ?: "",
                formattedCheapestPrice = if (isFamily) "" else product.formattedCheapestPrice ?: ""
            )
        }.toCollection(arrayListOf())

    }

    /**
     * Example: id "package3" parses to 3, minus 1, giving index 2 in getVisibleProducts. A null
     * id, an id without that numeric form, or an index past the list end returns silently.
     */
    override fun showPackage(paywallPackage: PaywallPackage) {
        val index = paywallPackage.id
            ?.removePrefix("package")
            ?.toIntOrNull()
            ?.minus(1)
        val product = getVisibleProducts().getOrNull(index ?: return) ?: return

        // Family tiles do not change the selection. They request the info screen with the
        // non-family product of the same storeId, falling back to the first non-family product,
        // and send nothing if none exists.
        if (product.type == ProductType.FAMILY) {
            val fullPriceProduct = products
                .firstOrNull { it.storeId == product.storeId && it.type != ProductType.FAMILY }
                ?: products.firstOrNull { it.type != ProductType.FAMILY }
            fullPriceProduct?.let {
                actions.send(OtherPackagesAction.NavigateToFamilyProductInfo(it))
            }
            return
        }

        // Re-tapping the selected tile skips vibration and rebuilding.
        if (product.id == selectedProductId) {
            return
        }

        selectedProductId = product.id
        vibrator.vibrate(SelectionVibration)
        updateForProduct(product)

        _packages.value = buildPackageList()
    }


    /**
     * Placeholders all have isSelected = true and empty text, and reuse the same positional ids as
     * real tiles.
     */
    private fun createPlaceholderPackages(count: Int): ArrayList<PaywallPackage> {
        return List(count) { index ->
            PaywallPackage(
                id = "package${index + 1}",
                title = "",
                price = "",
                period = "",
                false,
                isSelected = true,
                false
            )
        }.toCollection(arrayListOf())
    }
}
