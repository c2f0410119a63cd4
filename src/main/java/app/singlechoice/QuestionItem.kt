/*
 * Display item for one question: its text, answer items and answer column count.
 */
package app.singlechoice

import app.exercise.AnswerItem
import items.StatusItem

data class QuestionItem(
    override val id: Long,
    val question: String,
    val answers: List<AnswerItem>,
    val answerColumns: Int
): StatusItem
