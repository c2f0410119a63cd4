/*
 * For each price map, emits true only when the fixed store id has an entry whose isTrialPeriod is
 * false, and false when the entry is missing.
 */
package app.billing

import app.billing.price.PriceInfo
import kotlinx.coroutines.flow.FlowCollector

internal class TrialPeriodCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Map<String, PriceInfo>> {

    override suspend fun emit(value: Map<String, PriceInfo>) {
        val isTrialPeriod =
            value["playstore_01_1_s_001_dif"]?.isTrialPeriod?.not() ?: false
        downstream.emit(isTrialPeriod)
    }
}
