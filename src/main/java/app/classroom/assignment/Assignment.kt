package app.classroom.assignment

/**
 * Information about an assignment.
 * See [AssignmentState].
 * */
data class Assignment(
    val id: String,
    val title: String,
    val subTitle: String,
    val isVoluntary: Boolean,
    private val deadline: String,
    private val status: AssignmentState,
    val lessonIds: List<AssignmentLessonId>,
    val myResults: List<AssignmentLessonResult>?,
    val labelState: AssignmentLabelState
)
