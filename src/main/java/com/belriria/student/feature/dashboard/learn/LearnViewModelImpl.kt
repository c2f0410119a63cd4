package com.belriria.student.feature.dashboard.learn

import com.belriria.student.model.user.User
import content.ContentItem
import flow.WrappedFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import app.level.model.LevelItem
import user.repository.UserRepository
import summary.LearnSummary
import vibration.Vibrate

class LearnViewModelImpl {

    class UserFlowCollectJob(
        private val userRepository: UserRepository,
        private val vm: LearnViewModelImpl
    ) {
        suspend fun run() {
            userRepository.getLearningResults(100L)
                .collect(UserLevelCollector(vm))
        }

        class UserLevelCollector(private val vm: LearnViewModelImpl) : FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                // The flag is updated before the user is published, so anything reacting to
                // userFlow already sees the flag for that level. A null user passes a null level.
                vm.kidsCourseFlagUpdater.update(value?.currentLevel)
                vm.userFlow.value = value
            }

        }
    }

    class LevelChangeHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(level: Int) {
            // The vibration runs only after send returns, so it follows the event.
            vm.actions.send(LearnAction.LevelChangedEvent(level))
            vm.vibrator.perform(Vibrate)
        }
    }

    class LevelProgressHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int) {
            // The item index is converted to its section's index before it becomes the selected
            // tab.
            vm.selectedTabIndex.value = vm.findSectionIndex(index)
        }
    }

    class ListDelayEmitter(private val vm: LearnViewModelImpl) {
        suspend fun handle(items: List<ContentItem>) {
            // This waits 500 ms before sending the items. If the coroutine is cancelled during the
            // wait, the event is never sent.
            delay(500)
            vm.actions.send(LearnAction.ItemsLoadedEvent(items))
        }
    }

    class NonEmptyListFlow(
        private val source: StateFlow<List<ContentItem>>
    ) : Flow<List<ContentItem>> {

        override suspend fun collect(collector: FlowCollector<List<ContentItem>>) {
            // Only non-empty lists are passed downstream
            source.collect(NonEmptyListCollector(collector))
        }

        class NonEmptyListCollector(
            private val downstream: FlowCollector<List<ContentItem>>
        ) : FlowCollector<List<ContentItem>> {

            override suspend fun emit(value: List<ContentItem>) {
                if (value.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ItemIndexFinder {

        fun find(
            summary: LearnSummary,
            items: List<LevelItem>,
            isEnabled: Boolean
        ): Int? {
            if (!isEnabled) {
                return null
            }
            val index = items.indexOfFirst { item ->
                item is LevelItem.LessonData && summary.level.currentLesson.id == item.id
            }
            // Callers get null both when the lookup is disabled and when no lesson matches the
            // summary's current lesson.
            return if (index != -1) {
                index
            } else {
                null
            }
        }
    }

    class SelectedIndexHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int?) {
            vm.nextLessonToContinueWithIndex.value = index
        }
    }

    class IndexDelayHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int) {
            delay(500)
            vm.selectTabAndScroll(index)
        }
    }

    class FirstMatchIndexHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle() {
            val items = WrappedFlow(vm.contentSkeleton, 3).first() as List<LevelItem>
            val bonusIndex = items.indexOfFirst { item ->
                item is LevelItem.BonusLessonsGroup
            }
            // When there is no bonus lessons group, nothing is selected or scrolled.
            if (bonusIndex != -1) {
                vm.selectTabAndScroll(bonusIndex)
            }
        }
    }
}
