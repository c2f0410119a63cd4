package practice

import com.google.gson.annotations.SerializedName

/**
 * Rows of a grammar or conversation lesson list (2/contents/grammars|chatbots/{level}).
 */
enum class ListItemType {
    @SerializedName("conversation_header")
    CONVERSATION_HEADER,

    @SerializedName("lesson")
    LESSON
}
