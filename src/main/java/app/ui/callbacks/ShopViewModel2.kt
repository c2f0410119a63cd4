/*
 * Runs a subscription shop screen: it loads products from the repository, tracks one selected
 * product and combines both into the item list the screen renders, showing placeholders until
 * products arrive. UI callbacks either send one-shot events on actionChannel (close, open a URL,
 * info screens, scroll) or launch coroutines in viewModelScope that restore purchases, start a
 * store purchase and verify it. Products load only after onStart is called, and startBilling waits
 * until a product is selected. Purchase updates from the repository are forwarded as events for
 * the whole life of the view model.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import events.ActionChannels
import events.EventChannel
import app.base.UiEvent
import app.base.BaseViewModel
import app.billing.ProductRepository
import app.billing.model.ProductItem
import app.billing.model.ProductType
import purchase.PurchaseDetails
import app.billing.model.placeholderShopItems
import crash.CrashReporter
import app.faq.FaqItem
import vibration.ClickVibration
import vibration.Vibrator2
import app.settings.AppSettingsRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.network.error.BelririaApiError
import analytics2.SettingsStore
import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository
import kotlin.IllegalArgumentException

/**
 * The two URL strings are passed unchanged into NavigateToUrlEvent by the terms and privacy
 * handlers.
 */
class ShopViewModel2(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
    private val analytics: SettingsStore,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String,
    private val appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), ShopViewModel {
    /**
     * Used from plain callbacks and from coroutines alike, so every screen reaction goes through
     * this one channel.
     */
    override val actionChannel: EventChannel<ShopViewModel2Event> = ActionChannels.create(this)
    /**
     * Null means not loaded yet; buildShopItems treats null and an empty list alike and shows
     * placeholders.
     */
    private val products = kotlinx.coroutines.flow.MutableStateFlow<List<Product>?>(null)

    /**
     * Null until fetchProducts selects the first loaded product; startBilling suspends while this
     * is null.
     */
    private val _selectedProduct = MutableStateFlow<com.belriria.student.model.billing.Product?>(null)
    override val selectedProduct: StateFlow<com.belriria.student.model.billing.Product?> = _selectedProduct.asStateFlow()

    /**
     * True from the start of a restore flow until that flow completes by success, error or
     * cancellation.
     */
    private val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Written only by setScreenState.
     */
    private val _isBackButtonEnabled = MutableStateFlow(true)
    override val isBackButtonEnabled: StateFlow<Boolean> = _isBackButtonEnabled.asStateFlow()

    private val _salesPosition = MutableStateFlow(SalesPosition.SHOP)

    /**
     * Eager sharing starts collecting at construction, so the value is true until the settings
     * flow first emits.
     */
    override val isRestorePurchaseAvailable: StateFlow<Boolean> = userRepository.getSettings().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = true,
    )

    /**
     * Rebuilt on each change to either source: a list that arrives with no selection yields
     * unselected cards, and the selection that follows re-emits the list with one card selected.
     */
    override val shopItems: StateFlow<List<ProductItem>> =
        combine(products, selectedProduct) { products, selectedProduct ->
            buildShopItems(products, selectedProduct)
        }.stateIn(
            scope = viewModelScope,
            started = defaultSharingStarted(),
            initialValue = placeholderShopItems(),
        )

    init {
        // Each update, whatever its value, becomes one PurchaseUpdatedEvent.
        viewModelScope.launch {
            productRepository.observePurchaseUpdates().collect {
                actionChannel.send(ShopViewModel2Event.PurchaseUpdatedEvent)
            }
        }
    }

    /**
     * Each call starts another collection of getProducts, and every emission selects the first
     * product again, replacing the user's choice.
     */
    override fun onStart() {
        viewModelScope.launch {
            fetchProducts()
        }
    }

    override fun onCloseClicked() {
        actionChannel.send(ShopViewModel2Event.CloseEvent)
    }

    override fun onBackPressed() {
        actionChannel.send(ShopViewModel2Event.CloseEvent)
    }

    override fun onShowDialogRequested() {
        sendUiEvent(UiEvent.OpenUserSupportEmail())
    }

    override fun onProductClicked(product: com.belriria.student.model.billing.Product) {
        // The scroll event is sent before the selection changes.
        actionChannel.send(ShopViewModel2Event.ScrollToSubscriptionsEvent)
        selectProduct(product)
    }

    override fun onSubscriptionSelected(item: ProductItem) {
        // Only product cards that are not already selected react; any other item type does
        // nothing.
        if (item is ProductItem.ProductCard) {
            if (!item.isSelected) {
                viewModelScope.launch {
                    onItemClicked(item)
                }
            }
        }
    }

    override fun setScreenState(
        isBackButtonEnabled: Boolean,
        salesPosition: SalesPosition
    ) {
        _isBackButtonEnabled.value = isBackButtonEnabled
        _salesPosition.value = salesPosition
    }

    override fun onTermsAndConditionsClicked() {
        actionChannel.send(ShopViewModel2Event.NavigateToUrlEvent(termsAndConditionsUrl))
    }

    override fun onPrivacyPolicyClicked() {
        actionChannel.send(ShopViewModel2Event.NavigateToUrlEvent(privacyPolicyUrl))
    }

    override fun onRestorePurchaseButtonClicked() {
        viewModelScope.launch {
            catchErrors(
                productRepository.restorePurchases()
                    .onStart { _isLoading.value = true }
            ) {
                // API error 625 is shown on the info screen instead of the default error handling
                onError { exception ->
                    if (exception is BelririaApiError
                        && exception.code == 625
                    ) {
                        actionChannel.send(
                            ShopViewModel2Event.NavigateToInfoEvent(
                                InfoType.RestorePurchaseError(exception.message)
                            )
                        )
                        false
                    } else {
                        true
                    }
                }
                // Calls the method again, so a retry launches a new coroutine and a fresh restore
                // flow.
                onRetry { onRestorePurchaseButtonClicked() }
            }
                .onCompletion {
                    // Runs on every ending, so the loading state cannot stay on once the flow is
                    // done.
                    _isLoading.value = false
                }
                .onEach { result ->
                    result.user?.let {
                        // A returned user is saved before the success info event is sent.
                        userRepository.saveUser(it)
                    }
                }
                .mapLatest { result ->
                    ShopViewModel2Event.NavigateToInfoEvent(
                        InfoType.RestorePurchaseSuccess(result.message)
                    )
                }
                .collect(actionChannel::send)
        }
    }

    override fun startBilling(activity: android.app.Activity) {
        // Vibrates at once, even if no product is selected yet.
        vibrator.vibrate(ClickVibration)

        viewModelScope.launch {
            // If no product is selected yet, first() waits until fetchProducts selects one; only
            // its storeId goes to the store.
            val productStoreId = selectedProduct.filterNotNull().first().storeId
            // Each PurchaseDetails that is emitted goes to verifyProduct; a retry calls
            // startBilling again with the same activity and vibrates again.
            catchErrors(productRepository.purchaseProduct(activity, productStoreId)) {
                onRetry { startBilling(activity) }
            }
                .collect(::verifyProduct)
        }
    }

    override fun onSubscribeClicked() {
        actionChannel.send(
            ShopViewModel2Event.NavigateToInfoEvent(
                infoType = InfoType.SupportProblemWithPro
            )
        )
    }

    override fun onRestoreClicked() {
        actionChannel.send(ShopViewModel2Event.RestoreEvent)
    }

    override fun onFrequentlyAskedQuestionRequested(faqItem: FaqItem) {
        // Any FaqItem subtype not listed throws IllegalArgumentException to the caller, and no
        // event is sent.
        val infoType = when (faqItem) {
            is FaqItem.MultipleDevices -> InfoType.FaqLearnOnMultipleDevices
            is FaqItem.ProVsFree -> InfoType.FaqProVsFreeDifferences
            is FaqItem.WhyChoose -> InfoType.FaqWhyChooseBelririaPro
            is FaqItem.SevenDayTrial -> InfoType.Faq7DayTrial
            is FaqItem.GiftPro -> InfoType.FaqGiftPro
            else -> throw IllegalArgumentException("Invalid InfoType!")
        }

        actionChannel.send(ShopViewModel2Event.NavigateToInfoEvent(infoType = infoType))
    }

    /**
     * Null when products are not loaded or no entry has this storeId.
     */
    private fun findProductByStoreId(id: String): Product? =
        this.products.value?.firstOrNull { it.storeId == id }

    /**
     * Items come in a fixed order. With two products, the first with a trial and the second
     * selected, this gives Header(true), product_card_0 unselected, product_card_1 selected,
     * Description(null) and Footer(true).
     */
    private fun buildShopItems(
        products: List<com.belriria.student.model.billing.Product>?,
        selectedProduct: com.belriria.student.model.billing.Product?,
    ): List<ProductItem> =
        buildList {
            if (products.isNullOrEmpty()) {
                addAll(placeholderShopItems())
            } else {
                // Only the first product's trial flag decides the header type and its text.
                val hasTrial = products.first().hasTrialPeriod

                add(
                    ProductItem.Header(
                        hasTrialPeriod = hasTrial,
                        // string resource ids
                        nameRes = if (hasTrial) 2132018209 else 2132018208,
                    )
                )

                // fetchProducts stores the list and then selects its first entry, so the list can
                // arrive here a moment before its selection; no card is selected until then.
                val selectedProductId = selectedProduct?.id
                // Card ids come from list position, so the same list order gives the same ids on
                // each rebuild.
                products.forEachIndexed { index, product ->
                    add(
                        ProductItem.ProductCard(
                            "product_card_$index",
                            product,
                            false,
                            selectedProductId == product.id,
                        )
                    )
                }
            }

            // The description and footer are added in both branches; with placeholders the footer
            // flag is false.
            add(ProductItem.Description(null))

            add(ProductItem.Footer(products?.firstOrNull()?.hasTrialPeriod == true))
        }

    /**
     * An empty or null list selects null, which clears the selection.
     */
    private fun onSubscriptionsLoaded() {
        selectProduct(products.value?.firstOrNull())
    }

    /**
     * The launching coroutine suspends here until the repository flow ends; each emission replaces
     * the list and then resets the selection, in that order.
     */
    private suspend fun fetchProducts() {
        productRepository.getProducts()
            .onEach { products ->
                this.products.value = products
                onSubscriptionsLoaded()
            }
            .collect()
    }

    private fun verifyProduct(purchaseDetails: PurchaseDetails) {
        // Verification runs in its own coroutine, so it does not hold up the purchase flow's
        // collection; its result is not used here.
        viewModelScope.launch {
            productRepository.verifyPurchase(purchaseDetails)
        }
    }

    /**
     * Public; passing null clears the selection and makes startBilling wait again.
     */
    fun selectProduct(product: com.belriria.student.model.billing.Product?) {
        _selectedProduct.value = product
    }

    private suspend fun onItemClicked(item: ProductItem.ProductCard) {
        // FAMILY cards are never selected; they open the family info screen for the loaded product
        // with the same storeId, and nothing happens if none matches. Every other type, a null
        // product included, becomes the selection.
        when (item.product?.type) {
            ProductType.FAMILY -> {
                findProductByStoreId(item.product!!.storeId)?.let {
                    actionChannel.send(
                        ShopViewModel2Event.NavigateToFamilyProductInfoEvent(
                            product = it,
                        )
                    )
                }
            }

            else -> {
                selectProduct(item.product)
            }
        }
    }
}
