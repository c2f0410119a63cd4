package lessoncontent

/** How the lesson content is presented: over a video, over an audio, or as text alone. */
enum class InstructionType {
    VIDEO,
    AUDIO,
    TEXT
}
