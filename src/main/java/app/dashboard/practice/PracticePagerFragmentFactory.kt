/*
 * Builds the practice pager's tabs from the cached user's level. Users at LEVEL_MINUS_1 get
 * expressions and conversation tabs; every other level also gets a grammar tab between them. The
 * lessons tabs share the PracticeLessonsFragment class and differ only in the PracticeLessonsType
 * stored in their arguments.
 */
package app.dashboard.practice

import levels.ItemModel
import user.repository.UserRepository
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import practice.lessons.PracticeLessonsFragmentArgs

class PracticePagerFragmentFactory(
    private val userRepository: UserRepository
) {

    suspend fun createPages(): List<PracticePage> {
        val user = userRepository.getCachedUser()

        // Compares against the level value of LEVEL_MINUS_1. Any other value, including unknown
        // ones, takes the three-tab branch. Each call creates new fragment instances.
        return if (user.currentLevel == ItemModel.LEVEL_MINUS_1.level) {
            listOf(
                PracticePage(
                    R.string.practice_tab_expression,
                    PracticeExpressionsFragment()
                ),
                PracticePage(
                    R.string.practice_tab_conversation,
                    createLessonsFragment(PracticeLessonsType.CONVERSATION)
                )
            )
        } else {
            // The expressions tab comes first in both lists; here grammar sits at index 1 and
            // conversation at index 2.
            listOf(
                PracticePage(
                    R.string.practice_tab_expression,
                    PracticeExpressionsFragment()
                ),
                PracticePage(
                    R.string.practice_tab_grammar,
                    createLessonsFragment(PracticeLessonsType.GRAMMAR)
                ),
                PracticePage(
                    R.string.practice_tab_conversation,
                    createLessonsFragment(PracticeLessonsType.CONVERSATION)
                )
            )
        }
    }

    companion object {
        /**
         * The type goes into the fragment's arguments Bundle instead of a field, which is the form
         * Android keeps when it recreates a fragment.
         */
        fun createLessonsFragment(type: PracticeLessonsType): PracticeLessonsFragment {
            return PracticeLessonsFragment().apply {
                arguments = PracticeLessonsFragmentArgs(type).toBundle()
            }
        }
    }
}
