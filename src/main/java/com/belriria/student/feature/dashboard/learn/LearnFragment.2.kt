package com.belriria.student.feature.dashboard.learn

// Lines of LearnFragment.kt parked until their pieces are in the build (tooltips: lazyTooltip and
// the Balloon factories; the streak countdown, startup-action and error subscriptions; the
// organisation login result; the fonts, which the tree has no files for: with
// app.dashboard.learn.applyFont and the HUD tickers). The timer overlay stands in place. The
// level-selection and deeplink lines stand in LearnFragment.kt as lambdas, and the fragment's
// actions are collected by collectLearnActions, launched first in onViewCreated (the same-package
// suspend piece this line's StreakCountDownSubscription names). Put each back in place
// when what it names compiles, and delete this file (and its pending line) once empty.

import com.skydoves.balloon.Balloon
import app.dashboard.learn.ChatbotStateProvider
import learn.DisplayErrorSubscription
import app.dashboard.learn.EmptyResultProvider
import app.dashboard.learn.IdleStateProvider
import app.dashboard.learn.LoadingStateProvider
import lessonitems.NextLessonTooltipProvider
import levelselection.LevelSelectionListener
import app.onboarding.organizationlogin.setUserCredentialsRequestListener
import practice.PracticeTabTooltipProvider
import tooltip.lazyTooltip
    val homeLevelTooltip: Balloon by lazyTooltip(EmptyResultProvider())

    val homeStreakTooltip: Balloon by lazyTooltip(ChatbotStateProvider(0))

    val homeSectionIndicatorsTooltip: Balloon by lazyTooltip(LoadingStateProvider())

    val homeNextLessonContinueTooltip: Balloon by lazyTooltip(NextLessonTooltipProvider(1))

    val homeStarsTooltip: Balloon by lazyTooltip(IdleStateProvider())

    val homePracticeTabTooltip: Balloon by lazyTooltip(PracticeTabTooltipProvider(1))

        setFragmentResultListener("selected_level_request_key", LevelSelectionListener(this, 6))
        setUserCredentialsRequestListener(viewModel::onOrganizationLoginFinished)
        launchInView(StreakCountDownSubscription(this, null))
        deeplinkActionObserver.observe(viewLifecycleOwner, DeeplinkActionCallback(this, 6))
        launchInView(DisplayErrorSubscription(this, null))

        binding.currentStars.applyFont(R.font.orbit)
        binding.streakLabel.applyFont(R.font.iris_black_font)
        binding.userLevelLabel.applyFont(R.font.iris_black_font)
