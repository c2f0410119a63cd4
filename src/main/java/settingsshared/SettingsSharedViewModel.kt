package settingsshared

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings activity's view model, shared by its screens: the user's consents, the loading
 * state, and linking the account from the settings.
 */
interface SettingsSharedViewModel : BaseView, ActionSource<LearnAction> {
    val shouldSkipAuthToken: Boolean

    val isLoading: StateFlow<Boolean>

    val isTermsAndConditionsAccepted: StateFlow<Boolean>

    val isMarketingConsentAccepted: StateFlow<Boolean>

    val isAnalyticalConsentAccepted: StateFlow<Boolean>

    fun setLoading(loading: Boolean)

    fun onClose()

    fun onAuthButtonClicked(model: AuthenticationProvider)
}
