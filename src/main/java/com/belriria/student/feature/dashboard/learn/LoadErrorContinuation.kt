/*
 * Reacts to any load failure by calling loadLevelContentItems again, and the Throwable itself is
 * never read.
 */
package com.belriria.student.feature.dashboard.learn

internal class LoadErrorContinuation(private val learnViewModel: LearnViewModelImpl) :
    suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        invokeSuspend()
    }

    fun invokeSuspend() {
        learnViewModel.loadLevelContentItems()
    }
}
