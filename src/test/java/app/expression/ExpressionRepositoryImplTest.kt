package app.expression

import api.ExpressionApi
import app.chatbot3.ExpressionDto
import app.lessons.AvailabilityStatus
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.practice.ExpressionCategory
import com.google.gson.Gson
import content.ExpressionPage
import content.ExpressionTagList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpressionRepositoryImplTest {
    private val gson = Gson()

    private val tags = gson.fromJson(
        """{"total":10,"learned":4,"remaining":6,"status":"available","progress":0.4,"average_score":80,
           "tags":[{"id":7,"name":"food","code":"food","title":"Food","count":3}]}""",
        ExpressionTagList::class.java
    )

    private val expression = """{"id":1,"text":"apple","phonetic":"ˈæp.əl","translation":"alma","meaning":null,"known":true,
        "audio":{"url":"https://a/1.mp3","asset_type":"audio"},"alt_audio":null,"image":{"url":"https://a/1.png","asset_type":"image"},
        "references":[],"status":"active","speech_mode":null}"""

    /** Answers each call from the JSON above and records what was asked. */
    private val calls = mutableListOf<String>()
    private val api = object : ExpressionApi {
        override suspend fun getExpressionTags() = tags
        override suspend fun getExpression(id: Long): ExpressionDto = gson.fromJson(expression, ExpressionDto::class.java)
        override suspend fun getActiveExpressions(page: Int) = page("active $page", null)
        override suspend fun getPassiveExpressions(page: Int) = page("passive $page", null)
        override suspend fun getExpressionsByTag(categoryId: Long, page: Int) = page("tag $categoryId $page", """{"id":7,"name":"food","code":"food","title":"Food","count":3}""")
        override suspend fun getFavouriteExpressions(page: Int) = page("favourite $page", null)
        override suspend fun favouriteExpression(id: Long): ExpressionDto = getExpression(id)

        private fun page(call: String, tag: String?): ExpressionPage {
            calls += call
            return gson.fromJson("""{"items":[$expression],"next_cursor":${if (tag == null) "\"2\"" else "null"},"tag":$tag,"status":"available"}""", ExpressionPage::class.java)
        }
    }

    @Test
    fun statisticsAndPagesMapToTheModel() = runBlocking {
        val repository = ExpressionRepositoryImpl(api)

        val statistics = repository.getExpressionStatistics().first()
        assertEquals(10, statistics.total)
        assertEquals(AvailabilityStatus.AVAILABLE, statistics.status)
        assertEquals(0.4f, statistics.progress)
        assertEquals(listOf(ExpressionCategory(7, "food", "food", "Food", 3)), statistics.categories)

        val active = repository.getExpressionsByType(ExpressionListType.Active, 1).first()
        assertTrue(active.hasNextPage)
        assertEquals("apple", active.expressions.single().value)

        val food = repository.getExpressionsByType(ExpressionListType.Category(statistics.categories.single()), 2).first()
        assertFalse(food.hasNextPage)
        assertEquals(statistics.categories.single(), food.category)
        assertEquals(listOf("active 1", "tag 7 2"), calls)

        assertTrue(repository.favouriteExpression(1, true).first().isFavourite)
    }
}
