/*
 * A question's id, its text and its candidate answers as raw data.
 */
package app.singlechoice

import answer.PotentialAnswer

data class Question(val id: Long, val question: String, val answers: List<PotentialAnswer>)
