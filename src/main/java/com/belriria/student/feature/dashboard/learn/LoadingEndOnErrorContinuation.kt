/*
 * Sets the view model's level loading flag back to false whether the passed error is null or not,
 * and the collector is never used.
 */
package com.belriria.student.feature.dashboard.learn

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingEndOnErrorContinuation(private val learnViewModel: LearnViewModelImpl) :
    suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        invokeSuspend()
    }

    fun invokeSuspend() {
        learnViewModel._isLevelLoading.value = false
    }
}
