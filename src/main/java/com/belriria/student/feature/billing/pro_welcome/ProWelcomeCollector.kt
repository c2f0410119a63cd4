/*
 * Maps the pro-welcome view model's actions to activity steps. Close finishes the activity.
 * NavigateToDashboard first opens the dashboard with a null argument and only then finishes the
 * current activity.
 */
package com.belriria.student.feature.billing.pro_welcome

import extensions.ActivityExtensions
import prowelcome.ProWelcomeAction

class ProWelcomeCollector(private val fragment: ProWelcomeFragment) {

    suspend fun subscribe() {
        fragment.viewModel.actions.collect { action ->
            when (action) {
                ProWelcomeAction.Close -> fragment.requireActivity().finish()
                ProWelcomeAction.NavigateToDashboard -> {
                    ActivityExtensions.openDashboard(fragment.requireActivity(), null)
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
