/*
 * Fetches expression data from ExpressionApi and turns the transport objects into domain models.
 * Each method returns an ActionFlow whose block makes one API request and emits one mapped value.
 * Single expressions go through ExpressionMapper, while category objects are built inline in two
 * places with the same field mapping, where count becomes numberOfExpressions. The repository
 * keeps no state beyond the API reference.
 */
package app.expression

import api.ExpressionApi
import app.expression.mapping.ExpressionMapper
import flow.ActionFlow
import app.lessons.ExpressionList
import app.lessons.PracticeExpressionsStatistics
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory

class ExpressionRepositoryImpl(private val expressionApi: ExpressionApi) : ExpressionRepository {

    /**
     * Statistics come from the tag endpoint, and every total is copied field for field, with each
     * tag becoming an ExpressionCategory.
     */
    override fun getExpressionStatistics(): ActionFlow<PracticeExpressionsStatistics> = ActionFlow {
        val data = expressionApi.getExpressionTags()
        emit(
            PracticeExpressionsStatistics(
                total = data.total,
                learned = data.learned,
                remaining = data.remaining,
                status = data.status,
                progress = data.progress,
                averageScore = data.averageScore,
                favourites = data.favourites,
                categories = data.categories.map {
                    ExpressionCategory(
                        id = it.id,
                        name = it.name,
                        code = it.code,
                        title = it.title,
                        numberOfExpressions = it.count,
                    )
                },
            )
        )
    }

    override fun getExpressionsByType(
        type: ExpressionListType,
        page: Int,
    ): ActionFlow<ExpressionList> = ActionFlow {
        // The when is exhaustive over ExpressionListType, so a new list type needs a branch here.
        // Category sends its category id as the tag id.
        val data = when (type) {
            ExpressionListType.Passive -> expressionApi.getPassiveExpressions(page)
            ExpressionListType.Active -> expressionApi.getActiveExpressions(page)
            ExpressionListType.Favourite -> expressionApi.getFavouriteExpressions(page)
            is ExpressionListType.Category -> expressionApi.getExpressionsByTag(type.category.id, page)
        }

        emit(
            ExpressionList(
                hasNextPage = data.nextCursor != null,
                expressions = data.items.map { ExpressionMapper.toExpression(it, isFavourite = type == ExpressionListType.Favourite) },
                category = data.category?.let { category ->
                    ExpressionCategory(
                        id = category.id,
                        name = category.name,
                        code = category.code,
                        title = category.title,
                        numberOfExpressions = category.count,
                    )
                },
                status = data.status,
            )
        )
    }

    override fun getExpression(id: Long): ActionFlow<Expression> = ActionFlow {
        val data = expressionApi.getExpression(id)
        // A single fetched expression is always mapped with isFavourite false.
        emit(ExpressionMapper.toExpression(data, isFavourite = false))
    }

    override fun favouriteExpression(id: Long, isFavourite: Boolean): ActionFlow<Expression> = ActionFlow {
        // Only the id goes to the API. The caller's isFavourite is applied to the mapped result,
        // so a call with true yields an expression flagged favourite.
        val data = expressionApi.favouriteExpression(id)
        emit(ExpressionMapper.toExpression(data, isFavourite))
    }
}
