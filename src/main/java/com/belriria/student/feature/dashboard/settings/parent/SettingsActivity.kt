package com.belriria.student.feature.dashboard.settings.parent

import android.content.Intent
import android.os.Bundle
import app.veltarex.VeltaRexActivityArgs
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import auth.TrialLoginHandler
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.R
import kotlinx.coroutines.launch
import settingsshared.LearnAction
import settingsshared.SettingsSharedViewModel

/**
 * The settings: its graph (res/navigation/settings_navigation.xml) starts at the settings list;
 * the view model is shared by its screens and closes the activity.
 */
class SettingsActivity : BaseActivity() {

    override lateinit var viewModel: SettingsSharedViewModel

    private fun link(provider: AuthenticationProvider) = (viewModel as TrialLoginHandler).run {
        setAuthenticationProvider(provider)
        startLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        lifecycleScope.launch {
            viewModel.actions.collect { action ->
                when (action) {
                    LearnAction.Close -> finish()
                    // The providers' sign-in through the shared view model's login engine.
                    LearnAction.NavigateToLesson -> link(AuthenticationProvider.GOOGLE)
                    LearnAction.NavigateToInfo -> link(AuthenticationProvider.FACEBOOK)
                    // A B2C user's move to a DKT account, on the institutional login screen.
                    is LearnAction.NavigateToRendaTo -> startActivity(
                        Intent(this@SettingsActivity, VeltaRexActivity::class.java)
                            .putExtras(VeltaRexActivityArgs(VeltaRexActivityMode.B2cToDktLogin(DktLoginRequirement.NEED_TO_LOGIN, action.isPro)).toBundle())
                    )
                    else -> Unit
                }
            }
        }
    }
}
