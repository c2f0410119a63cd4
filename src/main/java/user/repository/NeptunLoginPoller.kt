/*
 * Emits one value into the collector: the repository's zero-password login poll result for
 * loginKey.
 */
package user.repository

import kotlinx.coroutines.flow.FlowCollector

class NeptunLoginPoller(private val repository: UserRepositoryImpl, private val loginKey: String) {
    public suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repository.pollZeroPasswordLogin(loginKey))
    }
}
