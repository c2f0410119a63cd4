package effects

import android.os.Bundle
import app.notification.ProgressState
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment

/** What the lesson's item container does when a screen it opened comes back with a result. */
class LessonEffects {

    /** The grammar-helper feedback was sent: the user is thanked in the drop-down. */
    fun onLeaveReviewEvent(bundle: Bundle, fragment: LessonItemContainerFragment) {
        if (bundle.getBoolean("LEAVE_REVIEW_BUNDLE_KEY")) {
            fragment.viewModel.showNotification(ProgressState(fragment.getString(R.string.lesson_feedback_thanks), null))
        }
    }
}
