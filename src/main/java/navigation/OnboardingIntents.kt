package navigation

import android.content.Context
import android.content.Intent
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingActivityArgs
import com.belriria.student.feature.onboarding.StartupAction

/**
 * Opens the app at OnboardingActivity with the given arguments. Started from notifications,
 * outside any task, so it starts a new one.
 */
fun Context.createIntent(dktRedirect: DeeplinkAction.DktRedirect?, startupAction: StartupAction?): Intent =
    Intent(this, OnboardingActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtras(OnboardingActivityArgs(dktRedirect, startupAction).toBundle())
