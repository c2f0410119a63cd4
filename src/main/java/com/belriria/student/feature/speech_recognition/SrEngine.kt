package com.belriria.student.feature.speech_recognition

/**
 * The recognizer that serves one recording: Android's own, OpenAI-style transcription of a
 * recorded file, or AssemblyAI streaming over a WebSocket.
 */
enum class SrEngine {
    ANDROID,
    OPEN_AI,
    ASSEMBLY_AI_STREAMING,
}
