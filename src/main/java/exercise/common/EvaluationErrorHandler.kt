/*
 * When an evaluation flow fails, this emits an error resource into the flow instead of letting the
 * exception propagate.
 */
package exercise.common

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class EvaluationErrorHandler {
    suspend operator fun <R> FlowCollector<Resource<R>>.invoke(cause: Throwable): Boolean {
        emit(Resource.ErrorResource<R>(0))
        return true
    }
}
