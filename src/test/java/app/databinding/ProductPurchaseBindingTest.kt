/*
 * Checks that the discount-success screen's binding connects its loading button to the purchase
 * view model. It inflates the layout under the app theme, attaches a counting fake and flushes the
 * bindings. It then checks the button label and that a single click reaches onContinueClicked
 * exactly once.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.billing.Product
import events.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchase.PurchaseAction
import purchase.PurchaseViewModel

/** fragment_discount_success: the continue button is set up once and calls the view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPurchaseBindingTest {

    /**
     * This fake only counts continue clicks. Its actions getter throws, so the test also fails if
     * the layout starts reading actions during binding.
     */
    private class DiscountViewModel : PurchaseViewModel {
        var continued = 0
        override val product: StateFlow<Product?> = MutableStateFlow(null)
        override fun setMode(mode: ShopActivityMode) {}
        override fun onContinueClicked() { continued++ }
        override fun startPurchase(activity: android.app.Activity) {}
        override val actions: EventChannel<PurchaseAction> get() = throw UnsupportedOperationException()
        override fun handleException(throwable: Throwable) {}
        override fun networkErrors(): Flow<Nothing> = emptyFlow()
        override fun baseActions(): Flow<Nothing> = emptyFlow()
    }

    @Test
    fun continueButtonCallsTheViewModel() {
        val app = RuntimeEnvironment.getApplication()
        // The theme is set before inflating so the views are built under AppTheme rather than the
        // bare application's default theme.
        app.setTheme(R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ProductPurchaseBindingBase>(
            LayoutInflater.from(app), R.layout.fragment_discount_success, null, false)
        val viewModel = DiscountViewModel()
        binding.viewModel = viewModel
        // This applies the view model now instead of on the next frame, so the label and click
        // listener are in place before the assertions.
        binding.executePendingBindings()

        assertEquals(app.getString(R.string.profile_save), binding.loadingButton.labelView.text.toString())
        // The click goes to the included button's root view, and one click must raise the counter
        // from 0 to 1.
        binding.loadingButton.root.performClick()
        assertEquals(1, viewModel.continued)
    }
}
