/*
 * Handles the login screen's activity result. On RESULT_OK with a DKT_LOGIN_BUNDLE_KEY extra, it
 * reads a Choice parcelable from the extras and passes it to the view model's onChoiceSelected.
 * Other result codes, and results without that extra, are ignored.
 */
package onboarding

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.onboarding.OnboardingActivity

class OnboardingLoginResultCallback(
    private val activity: OnboardingActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.hasExtra("DKT_LOGIN_BUNDLE_KEY") == true) {
                // From API 33 the typed getParcelable is used; older versions use the untyped call
                // with a safe cast, which gives null for a non-Choice value.
                val choice = result.data?.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        extras.getParcelable("DKT_LOGIN_BUNDLE_KEY", Choice::class.java)
                    } else {
                        extras.getParcelable<Parcelable>("DKT_LOGIN_BUNDLE_KEY") as? Choice
                    }
                }
                // The non-null assertion throws when the extra holds no Choice.
                activity.viewModel.onChoiceSelected(choice!!)
            }
        }
    }
}
