/*
 * Declares the content data contract: each method returns an ActionFlow of the requested data,
 * covering level progress for a language, one level's content items, paged practice-lesson search
 * and one level's practice lessons by type.
 */
package content

import flow.ActionFlow
import app.level.model.LevelItem
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.TargetLanguage
import progress.LevelProgressions
import app.lessons.ListItem
import app.lessons.search.SearchLessonsPagingData

interface ContentRepository {
    fun getLevelProgressions(targetLanguage: TargetLanguage): ActionFlow<LevelProgressions>
    fun getContentByLevel(level: Int): ActionFlow<List<LevelItem>>
    fun getPracticeLessonsBySearchCriteria(
        searchText: String,
        type: PracticeLessonsType,
        page: Int,
        limit: Int
    ): ActionFlow<SearchLessonsPagingData>
    fun getPracticeLessons(level: Int, type: PracticeLessonsType): ActionFlow<List<ListItem>>
}
