package app.language

import com.belriria.student.model.core.Language
import progression.LanguageProgressItem

/**
 * A row of the language chooser: a language to learn (TargetLanguage) or to learn from
 * (SourceLanguage), whether it is the user's current one, and the user's progress in it.
 */
data class RendaToEvent(
    val language: Language,
    val isSelected: Boolean,
    val progress: LanguageProgressItem? = null
)
