/*
 * Sets the view model's level loading flag to true and ignores the collector.
 * LoadingEndOnErrorContinuation sets the same flag back to false.
 */
package com.belriria.student.feature.dashboard.learn

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStartContinuation(private val learnViewModel: LearnViewModelImpl) :
    suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        invokeSuspend()
    }

    fun invokeSuspend() {
        learnViewModel._isLevelLoading.value = true
    }
}
