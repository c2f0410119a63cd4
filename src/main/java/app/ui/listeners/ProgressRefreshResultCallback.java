/*
 * Result callback shared by three fragments. Kind 0 targets StudyPlanFragment, kind 1 targets
 * StreakIntroFragment, and any other kind targets UserProgressSummaryFragment. In each case the
 * fragment's view model is told that an activity result arrived. The result is cast to
 * ActivityResult, but its code and data are never read.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;

import com.belriria.student.architecture.base.BaseFragment;
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment;
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment;
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment;

import activityresult.ResultCallback;

public final class ProgressRefreshResultCallback
implements ResultCallback {
    /**
     * Must match the fragment's concrete type; a mismatch throws a ClassCastException only when a
     * result arrives, not when the callback is built.
     */
    public final int kind;
    public final BaseFragment fragment;

    public ProgressRefreshResultCallback(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Notifies the fragment's view model whatever the result is.
    @Override
    public final void onResult(Object o) {
        switch (this.kind) {
            case 0: {
                StudyPlanFragment studyPlanFragment = (StudyPlanFragment) this.fragment;
                ActivityResult result = (ActivityResult) o;
                studyPlanFragment.getViewModel().onActivityResultReceived();
                return;
            }
            case 1: {
                StreakIntroFragment streakIntroFragment = (StreakIntroFragment) this.fragment;
                ActivityResult result = (ActivityResult) o;
                streakIntroFragment.getViewModel().onActivityResultReceived();
                return;
            }
            default: {
                UserProgressSummaryFragment userProgressSummaryFragment = (UserProgressSummaryFragment) this.fragment;
                ActivityResult result = (ActivityResult) o;
                userProgressSummaryFragment.getViewModel().onActivityResultReceived();
                return;
            }
        }
    }
}
