/*
 * Loads lesson 102 through the signed-in lesson repository and passes it through
 * LessonIntroAction's argument bundle. It reads it back out with
 * LessonIntroDialogFragmentArgs.fromBundle, then binds the resulting lesson and reads the goal
 * text.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import apistandin.ApiStandIn
import app.lesson2.toLessonIntroArgs
import app.navigation.actions.LessonIntroAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import lessonintro.LessonIntroDialogFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** L1: the intro sheet of a loaded lesson, reached through the lesson's global action, shows the lesson's goal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentLessonIntroBindingTest {

    @Test
    fun theSheetShowsTheGoalOfTheLessonItWasOpenedFor() {
        // use closes the started API once the first lesson value has been read, even if the read
        // throws.
        val lesson = ApiStandIn.start().use { api ->
            runBlocking { signedInRoot(api).lessonRepository.get().observeLesson(102, null, null, null, null, false).first() }
        }
        val args = LessonIntroDialogFragmentArgs.fromBundle(LessonIntroAction(lesson.toLessonIntroArgs()).arguments)
        val binding = FragmentLessonIntroBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
        binding.args = args.lesson
        binding.executePendingBindings()

        // The text is trimmed before comparison, so surrounding whitespace from the binding does
        // not matter; the two dialogue lines are separated by a newline.
        assertEquals("A: A coffee, please.\nB: Here you are.", binding.goalText.text.toString().trim())
    }
}
