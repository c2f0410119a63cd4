/*
 * Streams lists of level items from levelContents, appending each emitted list to
 * viewModel.levelContent through LevelContentsCollector, and passes the flow together with the
 * handler from LevelContentsErrorHandler to viewModel.withErrorCatcher. The shared state is the
 * view model's levelContent, emptyListContentType and practiceLessonType. A retry builds a fresh
 * SubscribeLevelContentsFlow over the same flow.
 */
package app.learning.factory

import androidx.lifecycle.viewModelScope
import app.lesson3.EmptyState
import app.lessons.ListItem
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscribeLevelContentsFlow(private val viewModel: SearchLessonsViewModelImpl, private val levelContents: Flow<List<ListItem>>) {
    /**
     * Suspends until the wrapped flow finishes collecting, because collect() is terminal and the
     * onEach step runs for each emission.
     */
    suspend fun subscribe() = viewModel.withErrorCatcher(
        levelContents.onEach(LevelContentsCollector(viewModel)::emit),
        LevelContentsErrorHandler(viewModel, levelContents).ProcessErrorsBlock()

    ).collect()

    class LevelContentsCollector(private val viewModel: SearchLessonsViewModelImpl) : FlowCollector<List<ListItem>> {
        override suspend fun emit(value: List<ListItem>) {
            // emitting of empty list means, that there is no items of this type
            if (viewModel.levelContent.value.isEmpty() && value.isEmpty()) {
                // first() suspends until practiceLessonType holds a non-null value. For example,
                // GRAMMAR with nothing accumulated and an empty emission sets GrammarNotFound.
                viewModel.emptyListContentType.value = when (viewModel.practiceLessonType.filterNotNull().first()) {
                    PracticeLessonsType.GRAMMAR -> EmptyState.GrammarNotFound
                    PracticeLessonsType.CONVERSATION -> EmptyState.ChatbotNotFound
                }
            }

            // Appends rather than replaces, so [a, b] followed by an emission of [c] gives [a, b,
            // c]; update retries its compare-and-set if another writer races.
            viewModel.levelContent.update {
                it + value
            }
        }
    }

    class LevelContentsErrorHandler(private val viewModel: SearchLessonsViewModelImpl, private val levelContents: Flow<List<ListItem>>) {
        // On error, offers to subscribe to the level contents flow again
        suspend fun ProcessErrorsBlock(): suspend (Throwable) -> Unit {
            // The error is shown; a fresh subscription is launched in viewModelScope only from
            // its "try again".
            return { cause ->
                viewModel.showError(cause) {
                    // The retry launches in viewModelScope, so it outlives this collection and is
                    // cancelled with the view model.
                    viewModel.viewModelScope.launch {
                        SubscribeLevelContentsFlow(viewModel, levelContents).subscribe()
                    }
                }
            }
        }
    }
}
