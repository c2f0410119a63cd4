/*
 * Two kinds of lesson content: grammar, or video and audio.
 */
package lessoncontent

enum class LessonContentKind {
    GRAMMAR,
    VIDEO_AUDIO
}
