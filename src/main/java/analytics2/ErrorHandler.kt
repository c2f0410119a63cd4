/*
 * Contract for objects that react to an ErrorModel, as ConnectionErrorHandler does.
 */
package analytics2

import com.belriria.student.network.error.ErrorModel

interface ErrorHandler {
    fun handleError(errorModel: ErrorModel)
}
