package user.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing for any throwable, so no fallback value reaches the collector.
 */
class PublicAdministrationLoginErrorHandler {
    // Errors while polling are ignored.
    public suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
    }
}
