/*
 * Gson-mapped media asset: a URL, a ContentType read from asset_type, and an optional YouTube id
 * with start and end times.
 */
package app.chatbot3

import lessonitem.ContentType
import com.google.gson.annotations.SerializedName

data class AssetDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("asset_type")
    val type: ContentType,
    @SerializedName("youtube_video_id")
    val youtubeVideoId: String?,
    @SerializedName("start_time")
    val startTime: Int?,
    @SerializedName("end_time")
    val endTime: Int?,
)
