/*
 * Implements one function over Any? whose behaviour is chosen by the constructor's kind value.
 */
package classroom.join

import app.base.BaseViewModel
import app.lesson4.LessonState
import com.belriria.student.R
import paywall.PaywallReview

// Several small lambda bodies kept in one class; [kind] picks which one runs.
class ClassroomJoinMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as BaseViewModel.Effects).onError(handler = GetClassByCodeJob.ClassByCodeErrorHandler::handle)
            Unit
        }

        1 -> {
            p1 as? Ud.h0_2
        }

        2 -> {
            (p1 as i2.f_2).H0()
        }

        // Kind 3 tests for a completed lesson state; any other unlisted kind casts to
        // PaywallReview, throwing otherwise, and returns the join layout id.
        3 -> {
            p1 is LessonState.Completed
        }

        else -> {
            p1 as PaywallReview

            R.layout.fragment_classroom_join
        }
    }
}
