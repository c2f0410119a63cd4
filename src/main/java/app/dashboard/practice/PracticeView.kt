/*
 * The practice screen's contract: expressions behaviour, a PracticeAction source, refresh, and a
 * loading toggle.
 */
package app.dashboard.practice

import app.actions.ActionSource
import app.base.BaseView
import app.core.time.ExpressionsViewModel

interface PracticeView : BaseView, ExpressionsViewModel, ActionSource<PracticeAction> {
    fun refresh()
    fun setLoading(loading: Boolean)
}
