package app.dashboard.learn

import J.g_2
import androidx.annotation.FontRes
import com.robinhood.ticker.TickerView

/**
 * fontStyle must be a font resource id; the result replaces the current typeface.
 */
fun TickerView.applyFont(@FontRes fontStyle: Int) {
    typeface = g_2.d(context, fontStyle)
}
