/*
 * Asks the content repository of a DI root signed in against ApiStandIn for level 1's rows and
 * then for the level list, and checks them against what that server sends. The rows run in order:
 * the adjacent level, a topic, a lesson group, then lessons 101 to 103. The level list has four
 * entries, of which the first two are open.
 */
package content

import apistandin.ApiStandIn
import app.level.model.LessonImage
import app.level.model.LessonType2
import app.level.model.LevelContentHeaderIcon
import app.level.model.LevelItem
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentRepositoryTest {

    @Test
    fun aLevelsRowsAndTheLevelListComeFromTheContentServer() = runBlocking {
        // use closes the server even when an assertion fails.
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // first() takes only the first emission of each flow.
            val items = root.contentRepository.get().getContentByLevel(1).first()

            assertEquals(LevelItem.AdjacentLevel("Previous level", "A0 Starter", 0), items[0])
            assertEquals(LevelContentHeaderIcon.PEOPLE, (items[1] as LevelItem.Topic).levelContentHeaderIcon)
            assertEquals(LessonImage.CITY, (items[2] as LevelItem.LessonGroup).leftImage)
            assertEquals(LevelItem.LessonData(102, "At the café", "Order a coffee", LessonType2.GRAMMAR), items[4])
            // Lessons 101 to 103 must come in this order among all rows, whatever other rows lie
            // between them.
            assertEquals(listOf(101L, 102L, 103L), items.filterIsInstance<LevelItem.LessonData>().map { it.id })

            // The new user is on level 1: the levels up to it are open, the next one opens once
            // level 1 is done.
            val levels = root.contentRepository.get().getLevelProgressions(TargetLanguage(LanguageRes.EN, emptyList(), true)).first()
            assertEquals(listOf(false, false, true, true), levels.map { it.isLocked })
            assertEquals("A1", levels[1].details.displayLevel)
            // The level at index 1 is A1, with nine lessons in its progress total.
            assertEquals(9, levels[1].progress.total)
        }
    }
}
