package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import app.settings.AppSettingsRepository
import kotlin.jvm.internal.Ref

// Stores the auth token in tokenHolder when one is present; yields null otherwise.
class ClassroomHeadersCoroutine(
    private val tokenSource: AppSettingsRepository,
    private val tokenHolder: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit? {
    /**
     * Only a non-null first value overwrites tokenHolder; on null its previous element stays and
     * the caller gets null instead of Unit.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val token = tokenSource.getTrialInfoFlow().firstOrNull()
        if(token != null) {
            tokenHolder.element = token
            return Unit
        }
        return null
    }
}
