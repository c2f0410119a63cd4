/*
 * Turns each answer shape into ExerciseEvaluationRequest.Answer entries and sends them in one
 * ExerciseApi call with the session and lesson ids. The reply is then mapped to a CheckResult.
 * Each Flow is cold, so the call runs again on every collection, and an API error reaches the
 * collector as an exception.
 */
package db

import api.ExerciseApi
import api.request.ExerciseEvaluationRequest
import app.dalsalix.ExerciseWithGapsSolution
import app.exercise2.ExerciseWithSingleChoiceSolution
import evaluation.CheckResult
import evaluation.EvaluationRequest
import exercise.ExerciseEvaluationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ExerciseRepositoryImpl(private val exerciseApi: ExerciseApi) : ExerciseRepository {

    override fun evaluate(request: EvaluationRequest): Flow<CheckResult> = flow {
        // Passes the question id, answer id and typed text on unchanged.
        val answers = request.answers.map { ExerciseEvaluationRequest.Answer(it.questionId, it.answerId, it.text) }
        emit(exerciseApi.evaluateExercise(request.exerciseId, ExerciseEvaluationRequest(request.sessionId, request.lessonId, answers)).toCheckResult())
    }

    override fun evaluate(solution: ExerciseWithSingleChoiceSolution): Flow<CheckResult> = flow {
        // Single choice sends no text, only the question id and the chosen answer id.
        val answers = solution.answers.map { ExerciseEvaluationRequest.Answer(it.questionId, it.answerId) }
        emit(exerciseApi.evaluateExercise(solution.exerciseId, ExerciseEvaluationRequest(solution.sessionId, solution.lessonId, answers)).toCheckResult())
    }

    // Each gap sends what was put in it, in gap order.
    override fun evaluate(solution: ExerciseWithGapsSolution): Flow<CheckResult> = flow {
        // toSortedMap orders the entries by gap key, so gaps {2, 0, 1} go out as 0, 1, 2. The gap
        // key fills the question-id position.
        val answers = solution.answers.toSortedMap().map { (gap, answer) -> ExerciseEvaluationRequest.Answer(gap, answer.id, answer.text) }
        emit(exerciseApi.evaluateExercise(solution.exerciseId, ExerciseEvaluationRequest(solution.sessionId, solution.lessonId, answers)).toCheckResult())
    }

    // Each question sends the place tapped for it.
    override fun evaluateExercise(request: calroRel.EvaluationRequest): Flow<CheckResult> = flow {
        // -1 fills the answer-id position and null the text, so the tapped point's x and y carry
        // the answer.
        val answers = request.selectedPointsByQuestionId.map { (questionId, point) -> ExerciseEvaluationRequest.Answer(questionId, -1, null, point.x, point.y) }
        emit(exerciseApi.evaluateExercise(request.exerciseId, ExerciseEvaluationRequest(request.sessionId, request.lessonId, answers)).toCheckResult())
    }

    /**
     * Absent answers and graphicalOptions stay null in the result, while absent solutions become
     * an empty list.
     */
    private fun ExerciseEvaluationResult.toCheckResult() = CheckResult(
        exerciseId = exerciseId,
        isCorrect = isCorrect,
        answers = answers?.map { CheckResult.AnswerResult(it.id, it.correct, it.correctAnswerId) },
        title = title,
        subtitle = subtitle,
        description = description,
        footer = footer,
        solutions = solutions.orEmpty().map { CheckResult.Solution(it.id, it.text) },
        graphicalOptions = graphicalOptions?.map { CheckResult.GraphicalOption(it.questionId, it.x, it.y, it.correct) }
    )
}
