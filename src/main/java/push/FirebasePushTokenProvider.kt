/*
 * Turns Firebase Messaging's callback tasks into suspend functions: each call suspends until the
 * task completes and a listener resumes it with the token or with Unit.
 */
package push

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.suspendCoroutine

class FirebasePushTokenProvider : PushTokenProvider {

    override suspend fun getFcmToken(): String? = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenFetchListener(continuation))
    }

    override suspend fun deleteFcmToken(): Unit = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(TokenDeleteListener(continuation))
    }

}
