/*
 * Routes one call to one of six unrelated bodies, chosen by caseIndex. Each body casts p1 to the
 * type its case expects, so a mismatched argument throws ClassCastException. Case 0 returns Unit.
 * The others return a view-type number, a copied analytics event, an object built from a
 * saved-state handle, or a property of p1.
 */
package app.billing.sales

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotAccordionItem
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseViewModel
import app.classroom.assignment.AssignmentItem
import analytics2.AnalyticsEvent.LearnEvent
import w9.RendaToEvent

/** Several callback lambdas merged into one class; [caseIndex] selects the body. */
class MappingCallbacks : (Any?) -> Any? {
    private val caseIndex: Int

    override fun invoke(p1: Any?): Any? {
        // Any index other than 0 to 4 falls through to the chatbot case instead of failing.
        return when (caseIndex) {
            0 -> {
                (p1 as BaseViewModel.Scope).handleErrors(ReadNotificationErrorHandler())
                Unit
            }

            1 -> {
                val item = p1 as AssignmentItem
                // The when is used as a value, so it must cover every AssignmentItem subclass; a
                // new subclass needs its own number here.
                when (item) {
                    is AssignmentItem.HeaderItem -> 0
                    is AssignmentItem.LessonItem -> 1
                    is AssignmentItem.LoadingItem -> 2
                    is AssignmentItem.EmptyItem -> 3
                }
            }

            2 -> {
                LearnEvent.copy(
                    p1 as LearnEvent,
                    null,
                    null,
                    0,
                    null,
                    null,
                    0L,
                    0L,
                    30719,
                )
            }

            3 -> {
                val initializer = p1 as CreationExtras
                P1.d_2.a_2(initializer.createSavedStateHandle())
            }

            4 -> {
                val event = p1 as RendaToEvent
                event.level
            }

            else -> {
                // The view type comes straight from the accordion item.
                val item = p1 as ChatbotAccordionItem
                item.itemViewType
            }
        }
    }

    constructor(caseIndex: Int) {
        this.caseIndex = caseIndex
    }
}
