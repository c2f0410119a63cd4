/*
 * Server flag telling whether the change-name screen needs to be shown.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class ClassroomInfoDto(
    @SerializedName("need_to_show_change_name_screen")
    val isNeedToShowChangeName: Boolean,
)
