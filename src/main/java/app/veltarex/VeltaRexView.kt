/*
 * Adds an observable loading flag and the continue-B2C click handler to the deeplink, base-view
 * and NavigationAction-source contracts.
 */
package app.veltarex

import app.actions.ActionSource
import app.base.BaseView
import deeplink.DeeplinkView
import kotlinx.coroutines.flow.StateFlow

interface VeltaRexView : DeeplinkView, BaseView, ActionSource<NavigationAction> {
    fun setLoading(isLoading: Boolean)

    fun onContinueB2cClicked()

    val isLoading: StateFlow<Boolean>
}
