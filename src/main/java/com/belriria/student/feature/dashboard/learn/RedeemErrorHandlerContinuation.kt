/*
 * Forwards an error to the view model's showError and returns whatever that call returns. invoke
 * stores the error on a fresh instance before invokeSuspend reads it, and the collector is never
 * used.
 */
package com.belriria.student.feature.dashboard.learn

import kotlinx.coroutines.flow.FlowCollector

internal class RedeemErrorHandlerContinuation(private val learnViewModel: LearnViewModelImpl) :
    suspend (FlowCollector<*>, Throwable) -> Any? {
    lateinit var error: Throwable

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable): Any? {
        val continuation = RedeemErrorHandlerContinuation(learnViewModel)
        continuation.error = error
        return continuation.invokeSuspend()
    }

    fun invokeSuspend(): Any? = learnViewModel.showError(error)
}
