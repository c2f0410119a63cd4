/*
 * Declares the update-version screen's contract: an observable message and button label, a method
 * that sets both, a button-click handler, and an ActionSource action stream.
 */
package app.updateversion

import app.base.BaseView
import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow

interface UpdateVersionViewModel : BaseView, ActionSource<UpdateVersionAction> {
    val message: StateFlow<String>

    val primaryButtonLabel: StateFlow<String>

    fun onPrimaryButtonClicked()

    fun updateContent(
        message: String,
        primaryButtonLabel: String
    )
}
