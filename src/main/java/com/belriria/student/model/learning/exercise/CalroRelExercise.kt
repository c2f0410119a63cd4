package com.belriria.student.model.learning.exercise

/** Find things on a picture: for each question the user taps the place on the picture it names. */
data class CalroRelExercise(
    override val id: Long,
    override val sessionId: String,
    val instructions: String,
    val image: Image,
    val questions: List<Question>,
) : Exercise() {
    data class Question(val id: Long, val text: String)
}
