package app.chatbot3

import ka.AssetType
import u6.c_2

/**
 * Only url and type are non-null; the YouTube id and time bounds may be null.
 */
data class AssetDto(
    @c_2("url")
    val url: String,
    @c_2("asset_type")
    val type: AssetType,
    @c_2("youtube_video_id")
    val youtubeVideoId: String?,
    @c_2("start_time")
    val startTime: Int?,
    @c_2("end_time")
    val endTime: Int?,
)
