/*
 * On any failure, passes the stored promotion code to the view model's openUrl, and the Throwable
 * is ignored.
 */
package com.belriria.student.feature.dashboard.learn

internal class RedeemErrorCallbackContinuation(private val learnViewModel: LearnViewModelImpl, private val promotionCode: String) :
    suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        invokeSuspend()
    }

    fun invokeSuspend() {
        learnViewModel.openUrl(promotionCode)
    }
}
