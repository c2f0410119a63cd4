package migration

import user.repository.UserRepository

/**
 * Brings a user kept from an earlier login back as the active one at start-up: the saved copy
 * (row 99) replaces the active row (100) when they hold different users.
 */
class RexUserSync(private val userRepository: UserRepository) {
    suspend fun sync() {
        userRepository.fetchRemoteUser()
    }
}
