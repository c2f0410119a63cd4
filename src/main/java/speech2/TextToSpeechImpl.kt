package speech2

import api.TextToSpeechApi
import audioplayer.PlaybackSpeed
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.network.request.TextToSpeechRequest

/**
 * Speaks a chatbot's message: the text-to-speech service answers with base64 audio, which the
 * player takes as a data URI (no file is written).
 */
class TextToSpeechImpl(private val textToSpeechApi: TextToSpeechApi) {

    suspend fun synthesize(text: String, languageCode: String, voice: ChatbotVoice, pitch: Int, playbackSpeed: PlaybackSpeed): Audio {
        val response = textToSpeechApi.synthesizeSpeech(
            TextToSpeechRequest(
                TextToSpeechRequest.Input(text),
                TextToSpeechRequest.Voice(languageCode, voice.name),
                TextToSpeechRequest.AudioConfig("LINEAR16", pitch.toDouble())
            )
        )
        return Audio("data:audio/wav;base64," + response.audioContent, playbackSpeed)
    }
}
