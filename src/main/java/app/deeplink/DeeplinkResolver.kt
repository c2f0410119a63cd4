/*
 * Contract for turning a deeplink target into a destination enum value, run inside a coroutine.
 */
package app.deeplink

import com.belriria.student.feature.deeplink.model.DeeplinkAction

interface DeeplinkResolver<T : DeeplinkAction> {
    suspend fun resolve(target: DeeplinkAction.Target): Enum<*>
}
