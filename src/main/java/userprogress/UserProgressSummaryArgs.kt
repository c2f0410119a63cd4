/*
 * Reads the progress summary's navigation arguments back out of a Bundle.
 */
package userprogress

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

/**
 * The progress summary's arguments, as UserProgressSummaryAction writes them: the evaluated
 * lesson's summary (required) and the streak it earned (null when none).
 */
data class UserProgressSummaryArgs(val lessonResultSummary: LessonResultSummary, val streak: EarnedStreak?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProgressSummaryArgs {
            // Sets the bundle's class loader to the app's, so the parcelables inside can be
            // unmarshalled.
            bundle.classLoader = UserProgressSummaryArgs::class.java.classLoader
            // A missing or mistyped summary fails at once with IllegalArgumentException, because
            // it has no default.
            val summary = BundleCompat.getParcelable(bundle, "lessonResultSummary", LessonResultSummary::class.java)
                ?: throw IllegalArgumentException("Argument \"lessonResultSummary\" is missing and does not have an android:defaultValue")
            // An absent streak key simply yields null.
            return UserProgressSummaryArgs(summary, BundleCompat.getParcelable(bundle, "streak", EarnedStreak::class.java))
        }
    }
}
