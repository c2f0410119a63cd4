package widget

/**
 * Redraws the streak widgets after the streak changes, and stops the pending redraw (at logout).
 */
interface WidgetRefreshScheduler {
    fun schedule()
    fun cancel()
}
