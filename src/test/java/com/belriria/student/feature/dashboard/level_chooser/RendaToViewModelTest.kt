package com.belriria.student.feature.dashboard.level_chooser

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import apistandin.ApiStandIn
import app.databinding.PlacementTestBindingBase
import com.belriria.student.R
import org.robolectric.RuntimeEnvironment
import app.billing.runMainUntil
import com.belriria.student.model.core.LessonType
import content.signedInRoot
import content.userRepositoryWithoutFirebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import levels.LevelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RendaToViewModelTest {

    @Test
    fun aPickedLevelIsStoredAndThePlacementTestOpens() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // The root's parts, with push tokens that need no Firebase Messaging (its token is
            // asked for when the user is read again after the level change).
            val userRepository = root.userRepositoryWithoutFirebase()
            val viewModel = RendaToViewModelImpl(
                root.crashReporter.get(), userRepository, root.contentRepository.get(),
                root.settingsStore.get(), root.vibrator.get(), root.resourceProvider.get()
            )
            val events = mutableListOf<RendaToEvent>()
            val scope = CoroutineScope(Dispatchers.Main)
            viewModel.actions.onEach { events += it }.launchIn(scope)
            viewModel.setMode(RendaToMode.ChangeLevel(false))

            // The levels from the content server: the user's level 1 selected, level 2 not open yet.
            runMainUntil { viewModel.items.value.size == 4 && viewModel.items.value[1].state == LevelState.SELECTED }
            val items = viewModel.items.value
            assertEquals("Beginner", items[1].title)
            assertEquals(LevelState.DISABLED, items[2].state)

            // A closed level can't be picked; level 0 can, and Continue stores it.
            viewModel.onItemClicked(items[2])
            viewModel.onItemClicked(items[0])
            runMainUntil { viewModel.items.value[0].state == LevelState.SELECTED }
            viewModel.onContinueButtonClicked()
            runMainUntil { RendaToEvent.LevelSelected(0) in events }
            assertEquals(0, runBlocking { userRepository.getCachedUser().currentLevel })

            // The level chooser sheet's layout: its placement-test button is shown to this user and
            // opens the placement test.
            val binding = DataBindingUtil.inflate<PlacementTestBindingBase>(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.fragment_level_chooser, null, false
            )
            viewModel.showPlacementTestButton.launchIn(scope)
            runMainUntil { viewModel.showPlacementTestButton.value }
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
            assertEquals(View.VISIBLE, binding.secondaryButton.root.visibility)
            binding.secondaryButton.root.performClick()
            runMainUntil { events.any { it is RendaToEvent.OpenLesson } }
            val arguments = events.filterIsInstance<RendaToEvent.OpenLesson>().single().lessonArguments
            assertEquals(LessonType.PLACEMENT_TEST, arguments.lessonType)
            // The lesson screen loads it through the lesson repository from the placement-test endpoint.
            val lesson = runBlocking {
                root.lessonRepository.get().observeLesson(arguments.lessonId ?: -1, arguments.lessonType, null, null, null, false).first()
            }
            assertEquals(900L, lesson.id)
            scope.cancel()
        }
    }
}
