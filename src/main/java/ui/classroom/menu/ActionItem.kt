package ui.classroom.menu

import androidx.annotation.StringRes
import com.belriria.student.R

/**
 * The rows of the classroom menu, in the order they are listed.
 */
enum class ActionItem(@StringRes val titleStringRes: Int, val actionType: ActionType) {
    Leave(R.string.classroom_menu_leave_class, ActionType.DESTRUCTIVE)
}
