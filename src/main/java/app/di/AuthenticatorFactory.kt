/*
 * Dagger factory that creates a new Authenticator on each get(), passing it the user API and user
 * repository taken from their providers at that moment.
 */
package app.di

import api.UserApi
import auth.Authenticator
import dagger.internal.Factory
import dagger.internal.Provider
import user.repository.UserRepository

class AuthenticatorFactory(
    private val userApiProvider: Provider<UserApi>,
    private val userRepositoryProvider: Provider<UserRepository>
) : Factory<Authenticator> {
    override fun get(): Authenticator = Authenticator(userApiProvider.get(), userRepositoryProvider.get())
}
