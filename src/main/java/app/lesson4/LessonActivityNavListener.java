/*
 * Bridges navigation events to the lesson screen: each destination change is forwarded to
 * LessonActivity's static handler with the held activity, the controller and the new destination,
 * while the arguments bundle is dropped.
 */
package app.lesson4;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import android.os.Bundle;

import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity;

public final class LessonActivityNavListener implements NavController.OnDestinationChangedListener {
    public final LessonActivity activity;

    public LessonActivityNavListener(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        LessonActivity.handleDestinationChanged(this.activity, navController, navDestination);
    }
}
