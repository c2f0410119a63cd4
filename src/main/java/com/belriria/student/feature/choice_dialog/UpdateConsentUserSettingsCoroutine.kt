package com.belriria.student.feature.choice_dialog

import app.choicedialog.LoadingState
import usersettings.ConsentType
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal suspend fun ChoiceViewModelImpl.updateConsentUserSettings(
    consentAccepted: Boolean,
    loadingState: LoadingState
) {
    // Accepting or declining sets marketing and analytical consent to the same value, and the
    // consent request is marked as shown either way.
    userSettingsRepository.update(
        mapOf(
            ConsentType.MARKETING_CONSENT_ACCEPTED to consentAccepted,
            ConsentType.ANALYTICAL_CONSENT_ACCEPTED to consentAccepted,
            ConsentType.CONSENT_MODE_REQUEST_SHOWN to true
        )
    ).onStart {
        mutableLoadingState.value = loadingState
    }.handleErrors { requestMarketingConsent(consentAccepted, loadingState) }
        .onCompletion {
            // The loading indicator is cleared when the update ends; after a failure the dialog
            // stays open. Only an emitted result dismisses it.
            mutableLoadingState.value = LoadingState.NOT_LOADING
        }
        .collectLatest {
            actions.sendEvent(DialogAction.Dismiss)
        }
}
