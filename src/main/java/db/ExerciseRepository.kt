/*
 * Each method takes one shape of exercise answers and returns a Flow of that exercise's
 * CheckResult.
 */
package db

import app.dalsalix.ExerciseWithGapsSolution
import app.exercise2.ExerciseWithSingleChoiceSolution
import evaluation.CheckResult
import evaluation.EvaluationRequest
import kotlinx.coroutines.flow.Flow

/** Has the server check the answers of an exercise (ExerciseApi). */
interface ExerciseRepository {
    fun evaluate(request: EvaluationRequest): Flow<CheckResult>

    fun evaluate(solution: ExerciseWithSingleChoiceSolution): Flow<CheckResult>

    fun evaluate(solution: ExerciseWithGapsSolution): Flow<CheckResult>

    fun evaluateExercise(request: calroRel.EvaluationRequest): Flow<CheckResult>

    /**
     * Defaults to evaluate, so an implementation only needs the evaluate overload for gap
     * solutions.
     */
    fun evaluateExercise(solution: ExerciseWithGapsSolution): Flow<CheckResult> = evaluate(solution)
}
