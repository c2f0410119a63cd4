/*
 * Turns each one-off effect from the view model into a UI step: permission requests, keyboard and
 * tooltip handling, navigation, choice dialogs and layout animations. Effects are handled one at a
 * time, in the order they are collected. A branch that suspends holds back later effects until it
 * returns. Tooltip work is launched separately on the view lifecycle scope, so collection keeps
 * going while it runs. Several branches hand the effect on to the shared view model instead of
 * acting locally.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.chatbot.expressionsTooltipCoroutine
import app.chatbot.LanguageCorrectionAction
import app.chatbot.MicrophonePermissionAction
import app.chatbot.translationTooltipCoroutine
import app.chatbot.animateLayoutIn
import app.chatbot.animateLayoutOut
import app.database.NavigationHelper
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds

internal suspend fun ChatbotFragment.subscribeToActions() {
    viewModel.actions.collect { action ->
        when (action) {
            ChatbotEffect.IdleEvent -> {
                // No later effect is handled until this call returns with the result. That result
                // is then handed back to the view model.
                val grant = permissionRequester.request(
                    this@subscribeToActions.requireActivity(),
                    coroutineContext,
                    Manifest.permission.RECORD_AUDIO
                )

                viewModel.handlePermissionResult(grant)
            }

            is ChatbotEffect.Hidden -> {
                // The keyboard is closed first, and then the index and items are passed on for the
                // result summary.
                binding.inputBar.textInput.let(keyboardControl::hideKeyboard)
                sharedViewModel.navigateToResultSummary(action.index, action.items)
            }

            is ChatbotEffect.ShowRecordingEvent -> {
                binding.speechInput.show()
            }

            is ChatbotEffect.HideKeyboardEvent -> {
                binding.inputBar.textInput.let(keyboardControl::hideKeyboard)
            }

            is ChatbotEffect.ShowMessageEvent -> {
                sharedViewModel.showExercise(action.action)
            }

            is ChatbotEffect.ShowRecordingHint -> {
                // The visibility check makes this effect do nothing when speech input is not
                // showing.
                if (binding.speechInput.isVisible) {
                    binding.speechInput.hide()
                }
            }

            is ChatbotEffect.ShowLanguageHintEvent -> {
                // This is launched rather than awaited, so the tooltip sequence runs beside effect
                // collection and is cancelled when the fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    expressionsTooltipCoroutine(this@subscribeToActions)
                }
            }

            is ChatbotEffect.ShowSpeechHintEvent -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    translationTooltipCoroutine(this@subscribeToActions)
                }
            }

            is ChatbotEffect.ShowLanguageCorrectionEvent -> {
                NavigationHelper.navigate(
                    navController = findNavController(),
                    directions = LanguageCorrectionAction(action.args)
                )
            }

            is ChatbotEffect.ShowRetryEvent -> {
                // Only one long-tap tooltip job exists at a time. A repeated retry effect cancels
                // the previous job, which restarts the five-second display.
                longTapTooltipJob?.cancel()
                longTapTooltipJob = viewLifecycleOwner.lifecycleScope.launch {
                    // The tooltip is aligned to the top of the record button, kept for five
                    // seconds, then dismissed. If the job is cancelled during the delay, the
                    // dismiss line is not reached.
                    longTapTooltip.awaitAlignTop(binding.inputBar.recordButton)
                    delay(5.seconds)
                    longTapTooltip.dismiss()
                }
            }

            is ChatbotEffect.NavigateToDetailEvent -> {
                findNavController().navigate(R.id.lessonsDetailsFragment)
            }

            is ChatbotEffect.MissingGoogleAppEvent -> {
                // All three missing-service effects go through onChoiceSelected with a different
                // ChoiceType. Only the microphone one carries a value, the permission from the
                // effect.
                sharedViewModel.onChoiceSelected(
                    ChoiceType.MissingGoogleApp
                )
            }

            is ChatbotEffect.MissingMicrophonePermissionEvent -> {
                sharedViewModel.onChoiceSelected(
                    ChoiceType.MissingGoogleMicrophonePermission(action.permission)
                )
            }

            is ChatbotEffect.MissingSpeechServiceEvent -> {
                sharedViewModel.onChoiceSelected(
                    ChoiceType.MissingSpeechRecognizerService
                )
            }

            is ChatbotEffect.ShowMachineTranslationEvent -> {
                // Showing and hiding machine translation use the same animation runner that drives
                // the record button pulse.
                binding.machineTranslationContainer.animateLayoutIn(animationRunner)
            }

            is ChatbotEffect.HideMachineTranslationEvent -> {
                binding.machineTranslationContainer.animateLayoutOut(animationRunner)
            }

            is ChatbotEffect.ShowHelp -> {
                binding.helpContainer.transitionToEnd()
            }

            is ChatbotEffect.PermissionDenied -> {
                // A denied permission leads to a separate screen through the navigation helper,
                // unlike the missing-permission case, which goes to a choice dialog.
                NavigationHelper.navigate(
                    navController = findNavController(),
                    directions = MicrophonePermissionAction()
                )
            }
        }
    }
}
