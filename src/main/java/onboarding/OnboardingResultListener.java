package onboarding;

import androidx.activity.result.ActivityResult;

import com.belriria.student.feature.onboarding.OnboardingActivity;

public final class OnboardingResultListener implements e.a_2 {
    public final OnboardingActivity activity;

    public OnboardingResultListener(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void a(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        this.activity.getViewModel().onGooglePushLauncherResult();
    }
}
