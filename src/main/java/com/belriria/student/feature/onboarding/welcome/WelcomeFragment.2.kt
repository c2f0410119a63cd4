// The rest of WelcomeFragment.kt: the listener and collector lines whose members are not in the build yet (the choice dialog, the deeplink hand-over to the Welcome view, the appearance hand-over, the drop-down notifications); each moves back as its part comes in.
package com.belriria.student.feature.onboarding.welcome

import app.overlay.subscribeToDropDownActions

class WelcomeFragment {
    private fun setupFragmentListeners() {
        setFragmentResultListener("CHOICE_REQUEST_KEY") { _, bundle -> viewModel.onUserActionTypePicked(bundle) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        deeplinkActionObserver.attach(viewLifecycleOwner) {
            // Consuming the action means each deeplink is handled once.
            it.consume { action -> viewModel.onBindingDeeplinkAction(action) }
        }

        FlowObserver(this) {
            viewModel.actionProvider.actions.collect { action -> action.perform(this@WelcomeFragment) }
        }

        // Appearance flows from this screen to the shared model, while the onboarding type flows
        // back below.
        FlowObserver(this) {
            viewModel.appearance.collect { appearance -> sharedViewModel.onAppearanceChanged(appearance) }
        }

        FlowObserver(this) {
            sharedViewModel.onboardingType.collect { type -> viewModel.onOnboardingTypeChanged(type) }
        }

        // Needs the binding, so it must stay after onCreateView has run.
        subscribeToDropDownActions(
                dropDownNotificationViewModel,
                binding.notificationHudContainer,
                animationRunner,
                true,
                binding.content.bodyLayout
        )
    }
}
