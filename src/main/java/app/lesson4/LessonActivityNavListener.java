package app.lesson4;

import M1.E_2;
import M1.N_2;

import android.os.Bundle;

import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity;

public final class LessonActivityNavListener implements E_2.b_2 {
    public final LessonActivity activity;

    public LessonActivityNavListener(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    /**
     * Relays each destination change to the activity's static handler; the bundle argument is
     * ignored.
     */
    @Override
    public final void a(E_2 navController, N_2 navDestination, Bundle bundle) {
        LessonActivity.handleDestinationChanged(this.activity, navController, navDestination);
    }
}
