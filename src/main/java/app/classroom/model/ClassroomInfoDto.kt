package app.classroom.model

import u6.c_2

/**
 * A single required flag whose annotation name is snake_case, unlike the camelCase names on the
 * class models.
 */
data class ClassroomInfoDto(
    @c_2("need_to_show_change_name_screen")
    val isNeedToShowChangeName: Boolean,
)
