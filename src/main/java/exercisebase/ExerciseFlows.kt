package exercisebase

import com.belriria.student.model.learning.exercise.Exercise
import evaluation.CheckResult
import exercise.common.BaseExerciseViewModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** This exercise's evaluation flow with its failures turned into an error verdict. */
fun <T : Exercise, E : CheckResult> BaseExerciseViewModel<T, E>.wrapExerciseFlow(flow: Flow<Resource<E>>): Flow<Resource<E>> =
    wrapExerciseFlow(this, flow)
