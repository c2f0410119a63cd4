// The rest of DialogClickListener.kt: the branch for LessonIntroDialogFragment's close button. It
// replaces the `else ->` line there when LessonIntroDialogFragment comes into the build.
package dialog

import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment

private fun DialogClickListener.closeLessonIntro() {
    when (type) {
            else -> (target as LessonIntroDialogFragment).run {
                viewModel.stopAudio()
                NavHostFragment.findNavController(this).popBackStack()
            }
    }
}
