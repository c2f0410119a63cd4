/*
 * Retrofit service for expression content: the tag list, single expressions, paged lists (active,
 * passive, by tag and favourite), and marking a favourite. Every list call takes a page number and
 * returns an ExpressionPage. Callers get further pages by calling again with another number.
 */
package api

import content.ExpressionPage
import content.ExpressionTagList
import app.chatbot3.ExpressionDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ExpressionApi {

    @GET("2/contents/expression_tags")
    suspend fun getExpressionTags(): ExpressionTagList

    @GET("1/contents/expression/{expression_id}")
    suspend fun getExpression(@Path("expression_id") id: Long): ExpressionDto

    @GET("2/contents/expressions/all/active")
    suspend fun getActiveExpressions(@Query("page") page: Int): ExpressionPage

    @GET("2/contents/expressions/all/passive")
    suspend fun getPassiveExpressions(@Query("page") page: Int): ExpressionPage

    /**
     * The filter is sent as tag_id, although the parameter is named categoryId.
     */
    @GET("2/contents/expressions/all/any")
    suspend fun getExpressionsByTag(@Query("tag_id") categoryId: Long, @Query("page") page: Int): ExpressionPage

    @GET("2/contents/expressions/favourite/any")
    suspend fun getFavouriteExpressions(@Query("page") page: Int): ExpressionPage

    /**
     * POST with no body, so the id in the path is the only input, and an ExpressionDto comes back.
     */
    @POST("1/contents/favourite_expression/{expression_id}")
    suspend fun favouriteExpression(@Path("expression_id") id: Long): ExpressionDto
}
