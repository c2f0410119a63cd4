/*
 * Retrofit call that posts an evaluation request for one exercise, whose id is put in the path,
 * and returns the result.
 */
package api

import exercise.ExerciseEvaluationResult
import api.request.ExerciseEvaluationRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ExerciseApi {

    @POST("2/evaluate/exercise/{exercise_id}")
    suspend fun evaluateExercise(
        @Path("exercise_id") exerciseId: Long,
        @Body request: ExerciseEvaluationRequest
    ): ExerciseEvaluationResult
}
