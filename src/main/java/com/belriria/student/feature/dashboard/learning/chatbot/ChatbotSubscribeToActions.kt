package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.chatbot.ExpressionsTooltipCoroutine
import app.chatbot.LanguageCorrectionAction
import app.chatbot.TranslationTooltipCoroutine
import app.chatbot.animateLayoutIn
import app.chatbot.animateLayoutOut
import app.database.NavigationHelper
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds

/**
 * Effects are handled one at a time, in arrival order. This call suspends for as long as the flow
 * is collected, so a branch that suspends holds back every later effect.
 */
internal suspend fun ChatbotFragment.subscribeToActions() {
    vm.actionEvents.collect { action ->
        when (action) {
            ChatbotEffect.IdleEvent -> {
                // Suspends until the record-audio request is answered, so no other effect is
                // handled meanwhile. The collector's own context is passed in.
                val grant = permissionRequester.request(
                    this@subscribeToActions.requireActivity(),
                    coroutineContext,
                    Manifest.permission.RECORD_AUDIO
                )

                vm.handlePermissionResult(grant)
            }

            is ChatbotEffect.Hidden -> {
                binding.chatInput.textInput.let(keyboardManager::hideKeyboard)
                sharedVm.navigateToResultSummary(action.index, action.items)
            }

            is ChatbotEffect.ShowRecordingEvent -> {
                binding.speechInput.show()
            }

            is ChatbotEffect.HideKeyboardEvent -> {
                binding.chatInput.textInput.let(keyboardManager::hideKeyboard)
            }

            is ChatbotEffect.ShowMessageEvent -> {
                sharedVm.showExercise(action.action)
            }

            is ChatbotEffect.ShowRecordingHint -> {
                // Hides only when shown, so this hint does nothing while the speech input is
                // closed.
                if (binding.speechInput.isVisible) {
                    binding.speechInput.hide()
                }
            }

            is ChatbotEffect.ShowLanguageHintEvent -> {
                viewLifecycleOwner.lifecycleScope.b(
                    ExpressionsTooltipCoroutine(this@subscribeToActions, null)
                )
            }

            is ChatbotEffect.ShowSpeechHintEvent -> {
                viewLifecycleOwner.lifecycleScope.b(
                    TranslationTooltipCoroutine(this@subscribeToActions, null)
                )
            }

            is ChatbotEffect.ShowLanguageCorrectionEvent -> {
                NavigationHelper.navigate(
                    navController = findNavController(),
                    action = LanguageCorrectionAction(action.args)
                )
            }

            is ChatbotEffect.ShowRetryEvent -> {
                // Cancelling the earlier job keeps one tooltip timer at a time. A repeated retry
                // restarts the five-second countdown instead of letting an older job dismiss the
                // new tooltip early.
                longTapTooltipJob?.cancel()
                // Tied to the view lifecycle, so the job is cancelled when the view is destroyed.
                longTapTooltipJob = viewLifecycleOwner.lifecycleScope.launch {
                    longTapTooltip.awaitAlignTop(binding.chatInput.recordButton)
                    delay(5.seconds)
                    longTapTooltip.dismiss()
                }
            }

            is ChatbotEffect.NavigateToDetailEvent -> {
                findNavController().navigate(R.id.lessonsDetailsFragment)
            }

            is ChatbotEffect.MissingGoogleAppEvent -> {
                sharedVm.onChoiceSelected(
                    ChoiceType.MissingGoogleApp
                )
            }

            is ChatbotEffect.MissingMicrophonePermissionEvent -> {
                sharedVm.onChoiceSelected(
                    ChoiceType.MissingGoogleMicrophonePermission(action.permission)
                )
            }

            is ChatbotEffect.MissingSpeechServiceEvent -> {
                sharedVm.onChoiceSelected(
                    ChoiceType.MissingSpeechRecognizerService
                )
            }

            is ChatbotEffect.ShowMachineTranslationEvent -> {
                animateLayoutIn(binding.machineTranslationContainer, animationRunner)
            }

            is ChatbotEffect.HideMachineTranslationEvent -> {
                animateLayoutOut(binding.machineTranslationContainer, animationRunner)
            }
        }
    }
}
