/*
 * Creates a Block Store restore credential and reports the result to a caller-supplied callback on
 * a caller-supplied executor. The caller's request data is wrapped into a
 * CreateRestoreCredentialRequest, and the restore credential client returns a Task for it. On
 * success, a local helper unpacks the response bundle into a CredentialResponseData. On failure,
 * the Task hands off to FailureListener. Both paths in the success handler deliver through
 * CredentialCreator.dispatch with the same cancellation signal, so the callback is reached only
 * through that gate and then runs on the executor.
 */
package credentials.async

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import credentialapi.CredentialCallback
import credentialapi.CredentialRequest
import credentialapi.CredentialResponse
import credentialapi.CredentialResponseData
import credentialprovider.CredentialCreator
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse
import com.google.android.gms.auth.blockstore.restorecredential.RestoreCredential
import java.util.concurrent.Executor

class RestoreCredentialCreator(
    private val context: Context,
) : CredentialCreator<
        CredentialRequest,
        CreateRestoreCredentialRequest,
        CreateRestoreCredentialResponse,
        CredentialResponse,
        CreateCredentialException
        >(context) {

    fun createCredential(
        request: CredentialRequest,
        callback: CredentialCallback<CredentialResponse, CreateCredentialException>,
        executor: Executor,
        cancellationSignal: CancellationSignal?,
    ) {

        // When this check on the cancellation signal is true, the method returns before any Block
        // Store request is made, and the callback is never invoked.
        if (CredentialProviderPlayServicesImpl.a(cancellationSignal)) {
            return
        }

        val restoreCredentialRequest = CreateRestoreCredentialRequest(request.requestData)

        val createRestoreCredentialResponseTask =
            RestoreCredential.getRestoreCredentialClient(
                context,
            ).createRestoreCredential(
                restoreCredentialRequest
            )

        fun processResponse(response: CreateRestoreCredentialResponse) {

            try {
                val responseBundle = response.responseBundle

                // A bundle missing this key throws CreateCredentialUnknownException inside the
                // try. It is then caught below and reported to the caller through onError instead
                // of escaping the listener.
                val displayCredentialsJson =
                    responseBundle.getString("androidx.credentials.BUNDLE_KEY_CREATE_RESTORE_CREDENTIAL_RESPONSE")
                if (displayCredentialsJson == null) {
                    throw CreateCredentialUnknownException(
                        "The response bundle did not contain the response data. " +
                                "This should not happen."
                    )
                }

                val registrationResponse: CredentialResponse = CredentialResponseData(
                    displayCredentialsJson, responseBundle
                )

                // The result is posted to the caller's executor rather than run on the thread that
                // delivers the Task's success listener.
                CredentialCreator.dispatch(cancellationSignal) {
                    executor.execute { callback.onResult(registrationResponse) }
                }
            } catch (e: Exception) {
                CredentialCreator.dispatch(cancellationSignal) {
                    executor.execute { callback.onError(e as CreateCredentialException) }
                }
            }
        }

        // processResponse is declared before this point because the success lambda calls it. Task
        // failures go to FailureListener with the same signal, executor and callback.
        createRestoreCredentialResponseTask.addOnSuccessListener(
            /* onSuccessListener = */ { response -> processResponse(response) })
            .addOnFailureListener(
                FailureListener(cancellationSignal, executor, callback)
            )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
