/*
 * Maps each user from the source flow to their target language's selected icon resource, emitting
 * null when either is missing.
 */
package streak.share

import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetLanguageIconFlow(val source: Flow<User?>): Flow<Int?>
{
    override suspend fun collect(collector: FlowCollector<Int?>)
    {
        source.collect { user ->
            collector.emit(user?.targetLanguage?.selectedIconRes)
        }
    }
}
