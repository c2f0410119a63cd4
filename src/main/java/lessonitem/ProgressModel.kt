package lessonitem

/**
 * The parts of the lesson's step bar, left to right: a step for each item of the lesson's flow,
 * separators between them and the position as a label.
 */
sealed class ProgressModel {

    /** A step; done when the user has passed it, current when it is shown now. */
    data class Step(val isDone: Boolean, val isCurrent: Boolean) : ProgressModel()

    data class Separator(val isDone: Boolean) : ProgressModel()

    data class Label(val text: String) : ProgressModel()
}
