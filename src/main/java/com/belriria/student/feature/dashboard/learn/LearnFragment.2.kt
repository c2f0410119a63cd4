package com.belriria.student.feature.dashboard.learn

// Lines of LearnFragment.kt parked until their pieces are in the build (the streak countdown,
// startup-action and error subscriptions; the organisation login result). The timer overlay
// and the fonts stand in place. The
// level-selection and deeplink lines stand in LearnFragment.kt as lambdas, and the fragment's
// actions are collected by collectLearnActions, launched first in onViewCreated (the same-package
// suspend piece this line's StreakCountDownSubscription names). Put each back in place
// when what it names compiles, and delete this file (and its pending line) once empty.

import learn.DisplayErrorSubscription
import levelselection.LevelSelectionListener
import app.onboarding.organizationlogin.setUserCredentialsRequestListener
        setFragmentResultListener("selected_level_request_key", LevelSelectionListener(this, 6))
        setUserCredentialsRequestListener(viewModel::onOrganizationLoginFinished)
        launchInView(StreakCountDownSubscription(this, null))
        deeplinkActionObserver.observe(viewLifecycleOwner, DeeplinkActionCallback(this, 6))
        launchInView(DisplayErrorSubscription(this, null))
