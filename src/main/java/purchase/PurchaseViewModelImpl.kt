package purchase

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.billing.ProductRepository
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.billing.Product
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import user.repository.UserRepository

class PurchaseViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
) : BaseViewModel(crashlytics, userRepository), PurchaseViewModel {

    override val actions: EventChannel<PurchaseAction> = ActionChannels.create(this)

    private val _product = MutableStateFlow<Product?>(null)
    override val product: StateFlow<Product?> = _product.asStateFlow()

    private var mode = ShopActivityMode.DASHBOARD

    init {
        viewModelScope.launch {
            // The promotion's product as the server sent it with the user, priced by the store.
            val promoted = userRepository.getCachedUser()?.subscriptionState?.promotion?.product ?: return@launch
            _product.value = promoted
            productRepository.getPriceForProduct(promoted).catchErrors().collect { _product.value = it }
        }
    }

    override fun setMode(mode: ShopActivityMode) {
        this.mode = mode
    }

    override fun onContinueClicked() {
        actions.send(PurchaseAction.StartPurchase)
    }

    /** Buys the promoted product in the store, as the shop does; the server verifies the purchase. */
    override fun startPurchase(activity: Activity) {
        val storeId = _product.value?.storeId ?: return
        viewModelScope.launch {
            productRepository.purchaseProduct(activity, storeId)
                .catchErrors { onRetry { startPurchase(activity) } }
                .collect { productRepository.verifyPurchase(it) }
        }
    }
}
