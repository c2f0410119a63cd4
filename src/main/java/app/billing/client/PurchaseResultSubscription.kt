package app.billing.client

import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import purchase.PurchaseResult

/**
 * Emits the first purchase result; on an error the stored purchase result is cleared.
 */
internal suspend fun FlowCollector<PurchaseResult?>.subscribeToPurchaseResult(
    client: PlayStoreBillingClient
) {
    // Nulls are skipped, so this suspends until a non-null result is set.
    val emitData = client.purchaseResult
        .filterNotNull()
        .catch {
            // Nothing is emitted after clearing, so first() then throws NoSuchElementException.
            client.purchaseResult.value = null
        }
    emit(
        emitData.first()
    )
}
