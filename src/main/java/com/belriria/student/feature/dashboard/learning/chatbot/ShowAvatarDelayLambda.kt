/*
 * Suspends the caller for 300 milliseconds on every call.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.delay

internal class ShowAvatarDelayLambda {
    suspend fun invokeSuspend(force: Boolean) {
        delay(300)
    }
}
