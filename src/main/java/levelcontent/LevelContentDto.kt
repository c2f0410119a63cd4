/*
 * Holds one level content item read by Gson, with each property bound to its snake_case JSON key
 * through @SerializedName.
 */
package levelcontent

import com.google.gson.annotations.SerializedName
import app.level.model.LevelItemType as ItemType
import app.level.model.LessonType2 as LessonType

/**
 * Property names follow their keys except topicIcon, which is read from illustration; item_type
 * and lesson_type map to the imported ItemType and LessonType aliases.
 */
data class LevelContentDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("item_type")
    val itemType: ItemType,
    @SerializedName("title")
    val title: String,
    @SerializedName("illustration")
    val topicIcon: String?,
    @SerializedName("sub_title")
    val subTitle: String?,
    @SerializedName("lesson_group_number")
    val lessonGroupNumber: Int?,
    @SerializedName("lesson_number")
    val lessonNumber: Int?,
    @SerializedName("lesson_type")
    val lessonType: LessonType?,
    @SerializedName("chapter_bg_img_name_left")
    val chapterBgImgNameLeft: String?,
    @SerializedName("chapter_bg_img_name_right")
    val chapterBgImgNameRight: String?
)
