package com.belriria.student.feature.dashboard.settings.parent

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        lifecycleScope.launch {
            viewModel.actions.collect { action ->
                when (action) {
                    LearnAction.Close -> finish()
                    // The account linking (Google, Facebook, DKT) from the settings is not joined yet.
                    else -> Unit
                }
            }
        }
    }
}
