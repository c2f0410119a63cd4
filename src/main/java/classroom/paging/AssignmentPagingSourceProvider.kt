package classroom.paging

import classroom.ClassroomRepository
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds the paging source of a class's assignments from the root's providers. */
class AssignmentPagingSourceProvider(
    private val classroomRepositoryProvider: Provider<ClassroomRepository>,
    private val userRepositoryProvider: Provider<UserRepository>
) : Factory<AssignmentPagingSource> {
    override fun get(): AssignmentPagingSource = AssignmentPagingSource(classroomRepositoryProvider.get(), userRepositoryProvider.get())
}
