/*
 * Sets out the paywall screen's contract. Read-only StateFlows expose loading, packages, reviews,
 * trial availability, restore availability and the renewal fine print. Methods take the view's
 * events: product and package selection, purchase and restore, retry, dialog results, back,
 * dismiss, and the paywall being shown or closed.
 */
package paywall

import android.os.Bundle
import app.actions.ActionSource
import android.app.Activity
import app.base.BaseView
import com.belriria.student.model.billing.Product
import app.faq.FaqItem
import kotlinx.coroutines.flow.StateFlow
import app.billing2.PurchaseViewModel

interface PaywallViewModel : BaseView, ActionSource<PaywallAction>, PurchaseViewModel {
    val loadingState: StateFlow<Boolean>
    val packagesFlow: StateFlow<List<PaywallPackage>>
    val reviewsFlow: StateFlow<List<PaywallReview>>
    /**
     * Unlike the other state, the feature list is a plain List, so there is no flow for observers
     * to watch for changes.
     */
    val featureList: List<FaqItem>
    val trialAvailableFlow: StateFlow<Boolean>
    val isRestorePurchaseAvailable: StateFlow<Boolean>
    val renewalFinePrint: StateFlow<String>

    fun onProductSelected(product: Product)
    fun setPurchaseInProgress(product: Product, inProgress: Boolean)
    fun onFeatureClicked(faqItem: FaqItem)
    fun onRetry()
    fun onPaywallClosed()
    fun onPaywallShown()
    fun selectPackage(packageItem: PaywallPackage)
    fun onBackPressed()
    fun dismiss()
    /**
     * The purchase needs the caller's Activity.
     */
    fun startPurchase(product: Product, activity: Activity)
    fun onRestorePurchaseClicked()
    fun onInfoDialogResult(bundle: Bundle)
    fun onOtherPackagesResult(bundle: Bundle)
}
