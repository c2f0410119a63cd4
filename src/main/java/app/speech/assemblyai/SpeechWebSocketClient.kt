/*
 * Streams binary audio to a backend speech WebSocket and turns its JSON replies into callback
 * events. connect opens one socket, and sendAudio pushes frames over it. sendTerminate asks the
 * server to end the session, and disconnect closes the socket from the client side. The listener
 * and these methods share the flags isConnected, intentionalClose and terminalEventSent.
 * notifyTerminated uses the last two so that a close or failure reports at most one onError, and
 * none once the client chose to end.
 */
package app.speech.assemblyai

import app.chatbot3.StreamEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

/**
 * WebSocket client for connecting to the backend's /assemblyai/ws endpoint.
 *
 * Protocol (server ↔ client):
 *   → raw audio bytes (binary)
 *   ← {"type":"Begin","id":"…","expires_at":…}
 *   ← {"type":"Turn","transcript":"…","end_of_turn":bool}
 *   → {"type":"Terminate"}
 *   ← {"type":"Termination","audio_duration_seconds":…,"session_duration_seconds":…}
 */
class SpeechWebSocketClient(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) {
    companion object {
        /**
         * Default endpoint, which a JVM system property can replace each time connect builds the
         * URL.
         */
        private const val BASE_WS_URL = "wss://api-v2.backend.example/assemblyai/ws"
        private const val QUERY_SPEECH_MODEL = "speech-model"

        /**
         * 1000 is the WebSocket normal-closure status code.
         */
        private const val NORMAL_CLOSURE_CODE = 1000
        private const val NORMAL_CLOSURE_REASON = "Session ended"
    }

    interface SpeechSocketCallback {
        fun onBegin()
        fun onPartialTranscript(text: String)
        fun onFinalTranscript(text: String)
        fun onTermination()
        fun onError(message: String)
    }

    /**
     * Set by connect and cleared by disconnect; the listener compares incoming sockets against it
     * to drop events from a socket it no longer owns.
     */
    private var webSocket: WebSocket? = null
    /**
     * Becomes true only when the server's Begin message arrives, not on onOpen, so it stays false
     * during the handshake.
     */
    private var isConnected = false
    /** Guards against `onClosing` + `onClosed` → `onError` firing twice for the same disconnect. */
    private var terminalEventSent = false
    /** `true` after the *client* initiates a graceful close, so the resulting close is not treated as an error. */
    private var intentionalClose = false
    var callback: SpeechSocketCallback? = null
        private set

    val isSocketConnected: Boolean get() = isConnected

    /**
     * Connects to the backend AssemblyAI streaming endpoint.
     */
    fun connect(speechModel: String) {
        // A second connect while a socket is held is ignored.
        if (webSocket != null) return

        // Both flags are reset so a fresh session can report its own error.
        intentionalClose = false
        terminalEventSent = false

        // For speechModel "m", this gives the base URL followed by "?speech-model=m".
        val url = "${System.getProperty("belriria.speech.ws.url", BASE_WS_URL)}?$QUERY_SPEECH_MODEL=$speechModel"

        val request = Request.Builder()
            .url(url)
            .build()

        // OkHttp opens the socket asynchronously and delivers the listener events later.
        webSocket = okHttpClient.newWebSocket(request, webSocketListener)
    }

    fun disconnect() {
        // Set before closing so the close events are not reported as errors.
        intentionalClose = true
        webSocket?.close(NORMAL_CLOSURE_CODE, NORMAL_CLOSURE_REASON)
        // Cleared at once, so the identity checks in onClosing, onClosed and onFailure ignore this
        // socket's later events.
        webSocket = null
        isConnected = false
    }

    /**
     * Sends the {"type":"Terminate"} control message; the following close is treated as intentional.
     */
    fun sendTerminate() {
        // The socket stays open; when the server later closes it, notifyTerminated stays silent
        // because this flag is set.
        intentionalClose = true
        val terminate = JsonObject().apply {
            addProperty("type", "Terminate")
        }
        webSocket?.send(gson.toJson(terminate))
    }

    fun sendAudio(audioBytes: ByteArray) {
        // Sent as a binary frame; nothing is sent when no socket is held.
        webSocket?.send(audioBytes.toByteString())
    }

    fun setCallback(callback: SpeechSocketCallback?) {
        this.callback = callback
    }

    private val webSocketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // Turns, terminations and errors are forwarded whether or not Begin has arrived.
            when (val event = parseMessage(text)) {
                is StreamEvent.SessionBegin -> {
                    isConnected = true
                    callback?.onBegin()
                }
                is StreamEvent.Turn -> {
                    // Turns with end_of_turn true are final; all other turns are partial.
                    if (event.isEndOfTurn) {
                        callback?.onFinalTranscript(event.transcript)
                    } else {
                        callback?.onPartialTranscript(event.transcript)
                    }
                }
                is StreamEvent.Termination -> {
                    callback?.onTermination()
                }
                is StreamEvent.Error -> {
                    callback?.onError(event.error)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Failures from a socket other than the current one are dropped.
            if (webSocket !== this@SpeechWebSocketClient.webSocket) return
            notifyTerminated(t.message ?: "WebSocket connection failed")
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket !== this@SpeechWebSocketClient.webSocket) return
            isConnected = false
            // Echoes the server's close so OkHttp can finish the closing handshake.
            webSocket.close(code, reason)
            // An empty reason with code 1001 gives "WebSocket closed with code 1001".
            val message = reason.ifEmpty { "WebSocket closed with code $code" }
            notifyTerminated(message)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // This usually follows onClosing for the same socket; terminalEventSent keeps the
            // second call from firing onError again.
            if (webSocket !== this@SpeechWebSocketClient.webSocket) return
            val message = reason.ifEmpty { "WebSocket closed with code $code" }
            notifyTerminated(message)
        }
    }

    /**
     * Notifies the callback that the connection was terminated with an error.
     * No terminal event is reported when:
     *   • `sendTerminate()` was called (normal session end), or
     *   • `disconnect()` was called, or
     *   • A terminal error has already been sent (guards double-fire from onClosing + onClosed).
     */
    private fun notifyTerminated(message: String) {
        // Cleared even on an intentional close, so isSocketConnected always reads false after any
        // close or failure.
        isConnected = false
        // After sendTerminate or disconnect, or after an earlier error report, the close is not
        // reported.
        if (intentionalClose || terminalEventSent) return
        terminalEventSent = true
        callback?.onError(message)
    }

    private fun parseMessage(text: String): StreamEvent {
        val json = gson.fromJson(text, JsonObject::class.java)
        // A missing type field leaves type null.
        val type = json.get("type")?.asString

        // Missing fields fall back to empty or zero values. A message with an unrecognised type
        // and no error field becomes Error("Unknown message type: …").
        return when (type) {
            "Begin" -> StreamEvent.SessionBegin(
                id = json.get("id")?.asString ?: "",
                expiresAt = json.get("expires_at")?.asLong ?: 0L
            )
            "Turn" -> StreamEvent.Turn(
                transcript = json.get("transcript")?.asString ?: "",
                isEndOfTurn = json.get("end_of_turn")?.asBoolean ?: false
            )
            "Termination" -> StreamEvent.Termination(
                audioDurationSeconds = json.get("audio_duration_seconds")?.asDouble ?: 0.0,
                sessionDurationSeconds = json.get("session_duration_seconds")?.asDouble ?: 0.0
            )
            else -> StreamEvent.Error(json.get("error")?.asString ?: "Unknown message type: $type")
        }
    }
}
