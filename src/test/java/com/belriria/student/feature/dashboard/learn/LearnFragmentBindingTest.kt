package com.belriria.student.feature.dashboard.learn

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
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
import org.junit.Assert.assertTrue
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
            // On a 1080x1920 screen the HUD's flag, level button, stars and streak button stand side by
            // side above the tabs and the list; the stars read as "stars / max".
            binding.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            binding.root.layout(0, 0, 1080, 1920)
            fun box(view: View): Rect = generateSequence(view) { (it.parent as? View)?.takeIf { it !== binding.root } }
                .fold(Rect(0, 0, view.width, view.height)) { box, it -> box.apply { offset(it.left, it.top) } }
            val hud = listOf(binding.closeButton, binding.paywallButton, binding.progressTicker.parent as View, binding.rendaTo).map(::box)
            hud.zipWithNext().forEach { (left, right) -> assertTrue("$left $right", left.right <= right.left) }
            assertTrue(box(binding.levelTitle).intersect(box(binding.paywallButton)) && box(binding.contentList).top >= box(binding.tabLayout).bottom)
            assertEquals(listOf(binding.levelIcon, binding.progressTicker, binding.levelCount), (binding.levelCount.parent as ViewGroup).let { group -> (0 until group.childCount).map(group::getChildAt) })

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
