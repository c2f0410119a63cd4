package app.userprogress

import com.belriria.student.R

/** A skill practised in the lesson, shown as a tinted chip with its icon and name. */
sealed class LabelledItemModel(
    val text: String,
    val iconRes: Int,
    val tintColor: Int,
    val textColorRes: Int = R.color.neutral900_100,
) {
    class Speaking(text: String) : LabelledItemModel(text, R.drawable.ic_skill_speaking, 0xFFFFE3D6.toInt())
    class Listening(text: String) : LabelledItemModel(text, R.drawable.ic_skill_listening, 0xFFDDEBFF.toInt())
    class Vocabulary(text: String) : LabelledItemModel(text, R.drawable.ic_skill_vocabulary, 0xFFE4F6DD.toInt())
    class Reading(text: String) : LabelledItemModel(text, R.drawable.ic_skill_reading, 0xFFFFF4CC.toInt())
    class Writing(text: String) : LabelledItemModel(text, R.drawable.ic_skill_writing, 0xFFEDE3FF.toInt())

    override fun equals(other: Any?): Boolean = other is LabelledItemModel && other.javaClass == javaClass && other.text == text

    override fun hashCode(): Int = javaClass.hashCode() * 31 + text.hashCode()
}
