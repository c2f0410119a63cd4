/*
 * Five skill chips. Each subclass fixes its own icon and tint and shares the default text colour;
 * equality depends only on the subclass and the text.
 */
package app.userprogress

import com.belriria.student.R

/** A skill practised in the lesson, shown as a tinted chip with its icon and name. */
sealed class LabelledItemModel(
    val text: String,
    val iconRes: Int,
    val tintColor: Int,
    val textColorRes: Int = R.color.neutral900_100,
) {
    class Speaking(text: String) : LabelledItemModel(text, R.drawable.ic_skill_speaking, R.color.skill_speaking)
    class Listening(text: String) : LabelledItemModel(text, R.drawable.ic_skill_listening, R.color.skill_listening)
    class Vocabulary(text: String) : LabelledItemModel(text, R.drawable.ic_skill_vocabulary, R.color.skill_vocabulary)
    class Reading(text: String) : LabelledItemModel(text, R.drawable.ic_skill_reading, R.color.skill_reading)
    class Writing(text: String) : LabelledItemModel(text, R.drawable.ic_skill_writing, R.color.skill_writing)

    /**
     * Speaking("Hi") equals another Speaking("Hi") but not Listening("Hi"). Icon and colours are
     * not compared, since the subclass fixes them.
     */
    override fun equals(other: Any?): Boolean = other is LabelledItemModel && other.javaClass == javaClass && other.text == text

    /**
     * Hashes the two parts equals compares, so equal chips hash alike.
     */
    override fun hashCode(): Int = javaClass.hashCode() * 31 + text.hashCode()
}
