/*
 * Dagger factory that wraps the expression API from its provider in a new expression repository
 * implementation.
 */
package app.expression

import api.ExpressionApi
import dagger.internal.Factory
import javax.inject.Provider

class ExpressionRepositoryFactory(
    private val expressionApiProvider: Provider<ExpressionApi>,
) : Factory<ExpressionRepository> {
    override fun get(): ExpressionRepository = ExpressionRepositoryImpl(expressionApiProvider.get())
}
