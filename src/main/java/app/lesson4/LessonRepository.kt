package app.lesson4

import api.request.LessonEvaluationRequest
import app.classroom.assignment.AssignmentLesson
import app.lesson2.LessonProgress
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.Flow

/**
 * Lessons from the content server (LessonApi): their content, the user's progress on them and
 * their evaluation.
 */
interface LessonRepository {

    /**
     * The lesson to run. lessonsUpdatedAt is the time the Learn list was loaded; the server answers
     * with content no older than that.
     */
    fun observeLesson(
        lessonId: Long?,
        lessonType: LessonType?,
        targetLanguage: TargetLanguage?,
        practiceLessonType: PracticeLessonsType?,
        lessonsUpdatedAt: Long?,
        startedForAssignment: Boolean,
    ): Flow<Lesson>

    suspend fun getLesson(lessonId: Long, languageCode: String): Lesson

    suspend fun getAssignmentLessons(lessonIds: List<Long>, languageCode: String): List<AssignmentLesson>

    /**
     * Progress of the given lessons, by lesson id; lessons the server does not know are left out.
     */
    suspend fun fetchLessonProgress(lessonIds: ArrayList<Long>): Map<Long, LessonProgress>

    fun getLessonsByIds(languageCode: String, lessonIds: List<Long>): Flow<Map<Long, LessonProgress>>

    fun evaluateLesson(request: LessonEvaluationRequest, lessonType: LessonType): Flow<LessonResultSummary>

    fun getLessonsByType(
        categoryId: Long?,
        type: LessonType?,
        language: TargetLanguage?,
        expressionListType: ExpressionListType?,
        lessonId: Long?,
        sentimentallyHard: Boolean,
    ): Flow<Lesson>

    fun getClassroomLessonsByIds(lessonIds: ArrayList<Long>): Flow<List<AssignmentLesson>>
}
