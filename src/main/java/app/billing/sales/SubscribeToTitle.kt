/*
 * Writes the sales title as colored HTML text into the fragment's title view for every non-null
 * sales info, using an empty string when the title is null.
 */
package app.billing.sales

import com.belriria.student.feature.billing.sales.SalesFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import ui.text.setColoredHtmlText

class SubscribeToTitle(private val fragment: SalesFragment) {
    suspend fun subscribe() {
        fragment.viewModel.salesInfoFlow().filterNotNull().collectLatest {
            // Color resource id for the highlighted part of the title
            fragment.binding.title.setColoredHtmlText(it.title.orEmpty(), 2131099883)
        }
    }
}
