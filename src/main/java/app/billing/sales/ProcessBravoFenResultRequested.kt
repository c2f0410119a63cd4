package app.billing.sales

import android.os.Bundle

/**
 * The parent gate's answer (its request key and result bundle), handed back to the sales view model.
 */
data class ProcessBravoFenResultRequested(val key: String, val bundle: Bundle)
