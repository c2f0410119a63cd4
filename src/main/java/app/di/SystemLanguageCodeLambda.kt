/*
 * Returns the code of the first system-language emission, or an empty string if either the
 * emission or its code is null.
 */
package app.di

import app.settings.AppSettingsRepository
import kotlinx.coroutines.flow.first

class SystemLanguageCodeLambda(
    private val source: AppSettingsRepository
) {
    suspend operator fun invoke(): String =
        source.getSystemLanguageFlow().first()?.code.orEmpty()
}
