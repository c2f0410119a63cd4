/*
 * Bundles many unrelated one-argument callbacks into one Function1 type. Each instance is bound to
 * a receiver and a callIndex when it is built. invoke picks the branch for that index, casts the
 * receiver and argument to that branch's types, and runs it. Nothing checks that the receiver,
 * index and argument types match before the casts run, so whoever creates an instance must pair
 * them correctly.
 */
package speech.dispatch

import analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import chatbot.AnimationController
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import constants.SdkConstants
import app.dalsalix.DalsaLixModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import modules.ModuleRegistry
import app.proDetails.ProDetailsViewModel
import app.learning.factory.SearchLessonsViewModelImpl

/** Runs one of several lambda bodies on [receiver], selected by [callIndex]. */
class DispatchLambda(
    val receiver: Any,
    val callIndex: Int
) : Function1<Any?, Any?>{
    /**
     * Every branch casts with `as`, so a receiver or argument of the wrong type throws
     * ClassCastException. Any callIndex outside 0..10 falls into the final list-append branch
     * instead of failing.
     */
    override fun invoke(param1: Any?): Any? {
        return when (callIndex) {
            0 -> {
                val controller = receiver as SpeechRecognitionController
                val learnEvent = param1 as AnalyticsEvent.LearnEvent
                // This branch returns the new event built by withElapsedTime, not Unit.
                controller.withElapsedTime(learnEvent)
            }
            1 -> {
                val self = receiver as androidx.navigation.fragment.a_2
                val entry = param1 as M1.y_2
                O1.f_2(0, self, entry)
            }

            2 -> {
                val viewModel = receiver as LanguageChooserViewModelImpl
                val errorScope = param1 as BaseViewModel.ErrorScope
                // The string is a label handed to handleError together with the retry block. The
                // trailing Unit makes the branch yield Unit whatever handleError returns.
                errorScope.handleError("onNextButtonClicked") {
                    viewModel.retryAfterUserError()
                }
                Unit
            }

            3 -> {
                val self = receiver as LearnViewModelImpl
                // Progress is reset synchronously before the coroutine starts, so
                // updateVisibleLessons runs after the reset. invoke returns without waiting for
                // it.
                self.resetLessonProgress()
                self.viewModelScope.launch {
                    self.updateVisibleLessons()
                }
                Unit
            }

            4 -> {
                val fragment = receiver as PracticeLessonsFragment
                val recyclerFiller = param1 as RecyclerView
                val recyclerScrollOffset = recyclerFiller.computeVerticalScrollRange()
                val recyclerHeight = recyclerFiller.measuredHeight
                val layoutManager = recyclerFiller.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition= layoutManager.m1()
                val viewAtPosition = recyclerFiller.Q(lastVisibleItemPosition, false)
                val viewHolderHeight = viewAtPosition?.a?.measuredHeight ?: 0
                // With a scroll range of 1200, a height of 1000 and an item height of 300, the
                // test 1200 > 700 passes true. If no view is found, the item height counts as 0
                // and the test becomes range > height.
                fragment.viewModel.setListHeightCompletelyFilled(recyclerScrollOffset > (recyclerHeight-viewHolderHeight))
                Unit
            }

            5 -> {
                val self = receiver as SearchLessonsViewModelImpl
                val flow = param1 as Flow<*>
                // Launched in viewModelScope, so the collection is cancelled when the view model
                // is cleared.
                self.viewModelScope.launch {
                    self.subscribeLevelContents(flow)
                }
                Unit
            }

            6 -> {
                val viewModel = receiver as ProDetailsViewModel
                val errorScope = param1 as BaseViewModel.ErrorScope
                errorScope.handleError("getProductPrice") {
                    viewModel.getProductPriceErrors()
                }
                Unit
            }

            7 -> {
                val self = receiver as AnimationController
                self.actionChannel().send(ChatbotEffect.Hidden)
                Unit
            }

            8 -> {
                val sql = receiver as String
                val db = param1 as i2.b_2
                db.o(sql)
                Unit
            }

            9 -> {
                val lesson = receiver as DalsaLixModelImpl
                val array = param1 as SdkConstants
                lesson.onGapFocused(array)
            }

            10 -> {
                val self = receiver as ModuleRegistry
                // A null argument passes this cast and is handed to handle as is.
                val i = param1 as Int?
                self.handle(i)
            }

            else -> {
                // Reached for every unmatched callIndex, not only 11.
                val self = receiver as ArrayList<String>
                val i = param1 as String
                self.add(i)
                Unit
            }
        }
    }
}
