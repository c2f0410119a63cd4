/*
 * Wraps an assignment paging source taken from its provider in a PagerImpl each time get() is
 * called, and exposes the pager to consumers only as Any.
 */
package app.di

import classroom.paging.AssignmentPagingSource
import classroom.paging.AssignmentPagingSourceProvider
import classroom.paging.PagerImpl
import dagger.internal.Factory
import modules.AssignmentsModule
import dagger.internal.Provider

class AssignmentPagingSourceFactory(
    private val module: AssignmentsModule,
    assignmentPagingSourceProvider: AssignmentPagingSourceProvider
) : Factory<Any> {
    private val assignmentPagingSourceProvider: Provider<AssignmentPagingSource> = assignmentPagingSourceProvider

    override fun get(): Any {
        // The source is requested on every call, and no pager is cached in this factory.
        val assignmentPagingSource = assignmentPagingSourceProvider.get()
        return PagerImpl(assignmentPagingSource)
    }
}
