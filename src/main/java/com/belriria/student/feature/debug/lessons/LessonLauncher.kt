/*
 * Starts a lesson for each Loading action, using the currently selected lesson id. EXERCISE_LESSON
 * maps to AUDIO_VIDEO_LESSON and any other lesson maps to CHAT_BOT.
 */
package com.belriria.student.feature.debug.lessons

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.DebugLesson
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.FlowCollector
import extensions.ActivityExtensions

class LessonLauncher(
    private val fragment: DebugLessonsFragment
) : FlowCollector<LearnAction.Loading> {
    override suspend fun emit(value: LearnAction.Loading) {
        ActivityExtensions.startLesson(fragment.requireActivity(),
            LessonArguments(
                fragment.viewModel.selectedItem.value!!.id,
                if (value.lesson == DebugLesson.EXERCISE_LESSON) LessonType.AUDIO_VIDEO_LESSON
                else LessonType.CHAT_BOT
            )
        )
    }
}
