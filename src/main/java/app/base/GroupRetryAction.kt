/*
 * Retries the handler's group, then calls unlockErrorMutex, which pairs with lockErrorMutex in
 * processErrors.
 */
package app.base

class GroupRetryAction(
    val handler: BaseViewModelImpl.ErrorHandler<Any>
) {
    suspend operator fun invoke() {
        retryErrorsInGroup(handler.groupKey)
        unlockErrorMutex()
    }

}
