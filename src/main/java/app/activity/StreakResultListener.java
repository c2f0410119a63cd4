package app.activity;

import com.belriria.student.feature.dashboard.learning.lesson.streak.LessonResultStreakFragment;

import e.a_2;

public final class StreakResultListener implements a_2 {
    public final LessonResultStreakFragment fragment;

    public StreakResultListener(LessonResultStreakFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The delivered result object is ignored; any result just notifies the fragment's view model.
     */
    @Override
    public final void a(Object obj) {
        this.fragment.getViewModel().onResultReceived();
    }
}
