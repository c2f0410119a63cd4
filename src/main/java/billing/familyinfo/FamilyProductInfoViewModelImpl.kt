/*
 * Keeps the family product info screen state. The product passed in is stored in a StateFlow that
 * starts as null. A close click becomes a Close action on an event channel, which the fragment
 * side collects.
 */
package billing.familyinfo

import events.EventChannel
import events.ActionChannels
import app.base.BaseViewModel
import crash.CrashReporter
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import user.repository.UserRepository

class FamilyProductInfoViewModelImpl constructor(
    crashlytics : CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(
    crashlytics, userRepository
), FamilyProductInfoViewModel {

    /**
     * Stays null until attachProduct is called. Attaching again replaces the value, and an equal
     * product does not emit again.
     */
    private val _attachedProduct = MutableStateFlow<Product?>(null)
    override val attachedProduct: StateFlow<Product?> = _attachedProduct.asStateFlow()

    /**
     * The single channel behind actions. Every Close sent here reaches the collector.
     */
    private val _actions = ActionChannels.create<FamilyProductInfoAction>(this)
    override val actions: EventChannel<FamilyProductInfoAction>
        get() = _actions

    override fun attachProduct(product: Product) {
        _attachedProduct.value = product
    }

    override fun onCloseButtonClicked() {
        // The send runs in a viewModelScope coroutine, so the click handler returns at once. The
        // coroutine ends when the view model's scope is cancelled.
        viewModelScope.launch {
            _actions.send(FamilyProductInfoAction.Close)
        }
    }
}
