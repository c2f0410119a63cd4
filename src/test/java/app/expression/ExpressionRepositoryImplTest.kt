/*
 * Checks that ExpressionRepositoryImpl maps expression statistics, pages and favourites into the
 * app's model. The first test feeds the repository a hand-written ExpressionApi whose replies come
 * from fixed JSON and which logs every page request. That shows how cursors, tags and page numbers
 * carry through. The second test goes over HTTP to an ApiStandIn server: it logs in for a token,
 * attaches it to every later request, and checks counts, lists and a favourite round trip.
 */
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
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ExpressionRepositoryImplTest {
    private val gson = Gson()

    /**
     * Statistics reply with one tag. The tag's fields line up with the ExpressionCategory asserted
     * below, and its status string must map to AVAILABLE.
     */
    private val tags = gson.fromJson(
        """{"total":10,"learned":4,"remaining":6,"status":"available","progress":0.4,"average_score":80,
           "tags":[{"id":7,"name":"food","code":"food","title":"Food","count":3}]}""",
        ExpressionTagList::class.java
    )

    /**
     * One expression in the API's JSON shape, reused for the single-item answer and as the only
     * item of every page.
     */
    private val expression = """{"id":1,"text":"apple","phonetic":"ˈæp.əl","translation":"alma","meaning":null,"known":true,
        "audio":{"url":"https://a/1.mp3","asset_type":"audio"},"alt_audio":null,"image":{"url":"https://a/1.png","asset_type":"image"},
        "references":[],"status":"active","speech_mode":null}"""

    /** Answers each call from the JSON above and records what was asked. */
    private val calls = mutableListOf<String>()
    /**
     * getExpression and favouriteExpression both parse the same JSON, so favouriting answers with
     * that same expression.
     */
    private val api = object : ExpressionApi {
        override suspend fun getExpressionTags() = tags
        override suspend fun getExpression(id: Long): ExpressionDto = gson.fromJson(expression, ExpressionDto::class.java)
        override suspend fun getActiveExpressions(page: Int) = page("active $page", null)
        override suspend fun getPassiveExpressions(page: Int) = page("passive $page", null)
        override suspend fun getExpressionsByTag(categoryId: Long, page: Int) = page("tag $categoryId $page", """{"id":7,"name":"food","code":"food","title":"Food","count":3}""")
        override suspend fun getFavouriteExpressions(page: Int) = page("favourite $page", null)
        override suspend fun favouriteExpression(id: Long): ExpressionDto = getExpression(id)

        // A page without a tag gets next_cursor "2", so it has a following page. A tagged page
        // gets a null cursor and counts as the last one.
        private fun page(call: String, tag: String?): ExpressionPage {
            calls += call
            // The tag string is inserted raw into the JSON, so null becomes a JSON null and the
            // page carries no category.
            return gson.fromJson("""{"items":[$expression],"next_cursor":${if (tag == null) "\"2\"" else "null"},"tag":$tag,"status":"available"}""", ExpressionPage::class.java)
        }
    }

    @Test
    fun statisticsAndPagesMapToTheModel() = runBlocking {
        val repository = ExpressionRepositoryImpl(api)

        // first() reads one emission from each repository flow; these flows are never collected
        // twice.
        val statistics = repository.getExpressionStatistics().first()
        assertEquals(10, statistics.total)
        assertEquals(AvailabilityStatus.AVAILABLE, statistics.status)
        // The JSON progress 0.4 arrives as the float 0.4f.
        assertEquals(0.4f, statistics.progress)
        assertEquals(listOf(ExpressionCategory(7, "food", "food", "Food", 3)), statistics.categories)

        val active = repository.getExpressionsByType(ExpressionListType.Active, 1).first()
        // hasNextPage is true because the untagged active page has the cursor "2".
        assertTrue(active.hasNextPage)
        assertEquals("apple", active.expressions.single().value)

        val food = repository.getExpressionsByType(ExpressionListType.Category(statistics.categories.single()), 2).first()
        // The category page's cursor is null, so there is no next page. The category parsed from
        // its tag must equal the statistics' category.
        assertFalse(food.hasNextPage)
        assertEquals(statistics.categories.single(), food.category)
        // The page numbers pass through unchanged: page 1 of the active list, then tag 7 on page
        // 2. The statistics and single-expression calls are not logged.
        assertEquals(listOf("active 1", "tag 7 2"), calls)

        // The returned expression is flagged as a favourite.
        assertTrue(repository.favouriteExpression(1, true).first().isFavourite)
    }

    @Test
    fun theStandInServesPagesTagsAndFavourites() = runBlocking {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            // The interceptor adds Auth-Token only once a token is set, so the login request
            // itself goes out without one.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = retrofit.create(UserApi::class.java).login(LoginRequest(), true).token
            val repository = ExpressionRepositoryImpl(retrofit.create(ExpressionApi::class.java))

            val statistics = repository.getExpressionStatistics().first()
            assertEquals(5, statistics.total)
            assertEquals(2, statistics.learned)
            assertEquals(listOf(3, 3), statistics.categories.map { it.numberOfExpressions })

            assertEquals(listOf("apple", "bread"), repository.getExpressionsByType(ExpressionListType.Active, 0).first().expressions.map { it.value })
            // categories[1] is the second tag. All three of its expressions fit on page 0, so
            // there is no next page.
            val travel = repository.getExpressionsByType(ExpressionListType.Category(statistics.categories[1]), 0).first()
            assertEquals(listOf("water", "ticket", "station"), travel.expressions.map { it.value })
            assertFalse(travel.hasNextPage)

            repository.favouriteExpression(504, true).first()
            // Favouriting 504 makes it the only entry in the favourite list; 504 is the expression
            // "ticket".
            assertEquals(listOf("ticket"), repository.getExpressionsByType(ExpressionListType.Favourite, 0).first().expressions.map { it.value })
        }
    }
}
