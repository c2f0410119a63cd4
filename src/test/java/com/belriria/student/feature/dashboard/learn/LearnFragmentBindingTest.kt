package com.belriria.student.feature.dashboard.learn

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.databinding.LearnFragmentBinding
import com.belriria.student.R
import content.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J1: the Learn tab's HUD binding shows the level the stand-in serves and hands its button to the view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LearnFragmentBindingTest {

    @Test
    fun theHudShowsTheLevelAndTheButtonScrollsToTheLessonToContinue() {
        ApiStandIn.start().use { standIn ->
            val viewModel = standIn.signedInRoot().learnViewModel.get() as LearnViewModelImpl
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val binding = LearnFragmentBinding.inflate(LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme)), null, false)
            binding.setViewModel(viewModel)
            binding.lifecycleOwner = activity
            val actions = mutableListOf<LearnAction>()
            val scope = CoroutineScope(Dispatchers.Main)
            viewModel.actions.onEach { actions += it }.launchIn(scope)
            viewModel.levelContentItems.launchIn(scope)

            runMainUntil {
                binding.executePendingBindings()
                viewModel.currentLevelInfo.value != null && binding.levelTitle.text.isNotEmpty()
            }
            val level = viewModel.currentLevelInfo.value!!.level
            assertEquals(level.number.toString(), binding.levelTitle.text.toString())
            assertEquals(" / " + level.maxStars, binding.levelCount.text.toString())
            // Once the level's list is laid out the loading ends, and the HUD keeps showing the level.
            viewModel.onLevelContentLaidOut()
            runMainUntil { binding.executePendingBindings(); !viewModel.isLevelLoading.value }
            assertEquals(View.VISIBLE, binding.levelTitle.visibility)
            assertEquals(View.VISIBLE, binding.progressTicker.visibility)

            // With the rows after the lesson to continue on screen, the button shows and scrolls back to it.
            runMainUntil {
                viewModel.updateProgress(4, 6, 4)
                binding.executePendingBindings()
                binding.fab.visibility == View.VISIBLE
            }
            binding.fab.performClick()
            runMainUntil { actions.any { it is LearnAction.ScrollLevelContentToIndex } }
            assertEquals(3, actions.filterIsInstance<LearnAction.ScrollLevelContentToIndex>().first().index)
            scope.cancel()
        }
    }
}
