/*
 * Holds the login sheet's type, the buttons derived from it and the effects the sheet reacts to.
 * setThirdPartyLoginType writes the type, and an eagerly started map turns it into a new button
 * list. A button tap logs analytics for some providers and sends an effect on the action channel.
 * A dismissal request sends Hidden.
 */
package com.belriria.student.feature.onboarding.third_party_login

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.login.AuthButton
import app.login.AuthButtonsFactory
import app.login.ThirdPartyLoginViewModel
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import auth.ButtonProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository
import events.ActionChannels
import events.EventChannel
import crash.CrashReporter
import javax.inject.Provider
import javax.inject.Inject

class ThirdPartyLoginViewModelImpl @Inject constructor(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore,
    private val currentLanguageCode: Provider<String>
) : BaseViewModel(crashlytics, userRepository), ThirdPartyLoginViewModel {

    /**
     * One-shot effects consumed by the fragment; ActionChannels.create receives this view model
     * when the channel is created.
     */
    override val actions: EventChannel<ThirdPartyLoginEffect> = ActionChannels.create(this)

    /**
     * Starts as Welcome until the fragment sets the type from its arguments in onCreate.
     */
    private val _thirdPartyLoginType = MutableStateFlow<ThirdPartyLoginType>(ThirdPartyLoginType.Welcome)
    override val thirdPartyLoginType = _thirdPartyLoginType.asStateFlow()

    /**
     * Recomputed on every type change, re-reading the language code each time: Welcome gives
     * includeSignUp = true, and any other type gives false. It is started eagerly in
     * viewModelScope, so the mapping runs before any collector exists, and the initial list
     * without sign-up lasts only until the first mapped list replaces it.
     */
    override val authButtons: StateFlow<List<AuthButton>> =
        thirdPartyLoginType.map { type ->
            AuthButtonsFactory.create(
                countryCode = currentLanguageCode.get(),
                includeSignUp = type is ThirdPartyLoginType.Welcome,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AuthButtonsFactory.create(currentLanguageCode.get(), includeSignUp = false)
        )

    override fun onDismissRequested() {
        // The fragment turns Hidden into a dismissal result and closes the sheet.
        actions.send(ThirdPartyLoginEffect.Hidden)
    }

    override fun onAuthButtonClicked(item: AuthButton) {
        when (item.provider) {
            ButtonProvider.FACEBOOK -> {
                // Analytics is written in a coroutine, so the effect below is sent without waiting
                // for that write to finish.
                viewModelScope.launch {
                    analytics.put(AnalyticsEvent.LoginProvider(AnalyticsEvent.Login.LoginProvider.FACEBOOK.name.lowercase()))
                }
                actions.send(ThirdPartyLoginEffect.Facebook)
            }

            ButtonProvider.GOOGLE -> {
                viewModelScope.launch {
                    analytics.put(AnalyticsEvent.LoginProvider(AnalyticsEvent.Login.LoginProvider.GOOGLE.name.lowercase()))
                }
                actions.send(ThirdPartyLoginEffect.Google)
            }

            // DKT and organization taps send their effect with no analytics event; any other
            // provider reaches else and sends nothing, so the sheet stays open.
            ButtonProvider.DKT -> actions.send(ThirdPartyLoginEffect.Dkt)

            ButtonProvider.ORGANIZATION -> actions.send(ThirdPartyLoginEffect.OrganizationCode)

            else -> Unit
        }
    }

    override fun setThirdPartyLoginType(thirdPartyLoginType: ThirdPartyLoginType) {
        // StateFlow skips a value equal to the current one, so setting the same type again does
        // not rebuild the button list.
        _thirdPartyLoginType.value = thirdPartyLoginType
    }
}
