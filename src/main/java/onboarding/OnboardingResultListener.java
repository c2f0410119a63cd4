/*
 * Handles an activity result by telling the onboarding view model to go to the main screen; the
 * ActivityResult itself is never read, so every outcome leads there.
 */
package onboarding;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belriria.student.feature.onboarding.OnboardingActivity;

public final class OnboardingResultListener implements ActivityResultCallback<ActivityResult> {
    public final OnboardingActivity activity;

    public OnboardingResultListener(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.activity.getViewModel().navigateToMain();
    }
}
