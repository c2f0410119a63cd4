/*
 * Activity-result callback that ignores the returned ActivityResult and only tells the held
 * fragment's view model, through onResultReceived(), that the launched activity has come back.
 */
package app.activity;

import com.belriria.student.feature.dashboard.learning.lesson.streak.LessonResultStreakFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class StreakResultListener implements ActivityResultCallback<ActivityResult> {
    public final LessonResultStreakFragment fragment;

    public StreakResultListener(LessonResultStreakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        this.fragment.getViewModel().onResultReceived();
    }
}
