/*
 * Collects the view model's actions with a collector bound to this fragment.
 */
package app.onboarding.organizationlogin

import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment

internal suspend fun OrganizationLoginFragment.SubscribeToActionsLambda() =
    viewModel.actions.collect(SubscribeToActionsCollector(fragment = this))
