/*
 * Wraps the list of level items read from the island_items key.
 */
package levelcontent

import com.google.gson.annotations.SerializedName

data class LevelContentsDto(
    @SerializedName("island_items")
    val items: List<LevelContentDto>
)
