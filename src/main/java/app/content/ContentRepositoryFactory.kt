package app.content

import api.LessonContentApi
import content.ContentRepository
import content.ContentRepositoryImpl
import dagger.internal.Factory
import javax.inject.Provider

/** Builds the level content repository over the content API. */
class ContentRepositoryFactory(
    private val lessonContentApiProvider: Provider<LessonContentApi>
) : Factory<ContentRepository> {
    override fun get(): ContentRepository = ContentRepositoryImpl(lessonContentApiProvider.get())
}
