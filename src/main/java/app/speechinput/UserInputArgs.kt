/*
 * Groups the target language, isSrEnabled and a nullable character limit into one value compared
 * by equality.
 */
package app.speechinput

import com.belriria.student.model.core.TargetLanguage

internal data class UserInputArgs(
    val targetLanguage: TargetLanguage,
    val isSrEnabled: Boolean,
    val characterLimit: Int?
)
