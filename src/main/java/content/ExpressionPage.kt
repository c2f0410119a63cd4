package content

import app.chatbot3.ExpressionDto
import app.lessons.AvailabilityStatus
import com.google.gson.annotations.SerializedName

/**
 * One page of an expression list; nextCursor is null on the last page. category is set when the
 * list is a tag's.
 */
data class ExpressionPage(
    @SerializedName("items")
    val items: List<ExpressionDto>,
    @SerializedName("next_cursor")
    val nextCursor: String?,
    @SerializedName("tag")
    val category: ExpressionTagList.Tag?,
    @SerializedName("status")
    val status: AvailabilityStatus
)
