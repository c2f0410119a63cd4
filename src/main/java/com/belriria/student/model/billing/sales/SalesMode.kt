package com.belriria.student.model.billing.sales

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the sales screen gets its offer: fetched from the server for a position, or handed over
 * already loaded (e.g. from a notification).
 */
sealed class SalesMode : Parcelable {

    @Parcelize
    data class FetchByPosition(val position: SalesPosition) : SalesMode()

    @Parcelize
    data class Preloaded(val salesInfo: SalesInfo) : SalesMode()
}
