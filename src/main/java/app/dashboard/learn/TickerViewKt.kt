/*
 * Sets a TickerView's typeface by loading the given font resource synchronously.
 */
package app.dashboard.learn

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.robinhood.ticker.TickerView

fun TickerView.applyFont(@FontRes fontStyle: Int) {
    typeface = ResourcesCompat.getFont(context, fontStyle)
}
