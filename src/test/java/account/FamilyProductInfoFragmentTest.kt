/*
 * Opens the family product sheet in FullScreenBlockerActivity's nav host, with the Family product
 * read from the root's product repository. The test taps the sheet's footer and checks that the
 * same product comes back to the caller as a fragment result. The result listener is registered on
 * the nav host's child fragment manager before the graph is set. Each test closes the root and
 * resets StandInBillingClient afterwards.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.FamilyProductInfoBinding
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B6: the family plan sheet shows the server's family product and hands it back when taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class FamilyProductInfoFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() {
        app.close()
        // reset() is called on the class rather than an instance, so its state would otherwise
        // carry over into the next test.
        StandInBillingClient.reset()
    }

    @Test
    fun theTakenFamilyPlanGoesBackToTheCaller() {
        // single fails the test unless exactly one of the server's products is named Family.
        val family = runBlocking { app.root.productRepository.get().getProducts().first() }.single { it.name == "Family" }
        // Any activity with a nav host will do: the blocker's, with a graph holding only the sheet.
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val results = mutableListOf<Bundle>()
        // Registered before navigation so the sheet's result is not missed; with the activity as
        // lifecycle owner, results are delivered only while it is started.
        navHost.childFragmentManager.setFragmentResultListener("FAMILY_PRODUCT_INFO_REQUEST_KEY", activity) { _, result -> results += result }
        // A dialog destination as the graph's only node and start destination, given the product
        // under the "product" argument.
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) { dialog<FamilyProductInfoFragment>(2) }, bundleOf("product" to family))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = navHost.childFragmentManager.fragments.single { it is FamilyProductInfoFragment }
        val binding = DataBindingUtil.getBinding<FamilyProductInfoBinding>(sheet.requireView())!!

        assertEquals("Family", binding.title.text.toString())
        // The footer is the sheet's take button; its result goes out under the request key
        // listened for above.
        binding.footer.root.performClick()
        runMainUntil { results.isNotEmpty() }

        // getParcelable(String) is the deprecated untyped overload; the product handed back must
        // equal the one passed in.
        @Suppress("DEPRECATION")
        assertEquals(family, results.single().getParcelable<Product>("FAMILY_PRODUCT_INFO_PRODUCT"))
    }
}
