/*
 * Provides the exercise repository: each get() builds a new ExerciseRepositoryImpl on a freshly
 * resolved ExerciseApi, so no instance is shared unless the caller caches it.
 */
package app.exercise

import api.ExerciseApi
import dagger.internal.Factory
import db.ExerciseRepository
import db.ExerciseRepositoryImpl
import javax.inject.Provider

class ExerciseRepositoryFactory(
    private val exerciseApiProvider: Provider<ExerciseApi>
) : Factory<ExerciseRepository> {
    override fun get(): ExerciseRepository = ExerciseRepositoryImpl(exerciseApiProvider.get())
}
