/*
 * Callable that reports the errors recorded under its handler's group key.
 */
package app.base

class GroupReportAction(
    val handler: BaseViewModelImpl.ErrorHandler<Any>
) {
    suspend operator fun invoke() {
        reportErrorsInGroup(handler.groupKey)
    }

}
