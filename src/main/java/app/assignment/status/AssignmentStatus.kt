/*
 * Defines the fixed set of assignment badge states, each subtype pinning a numeric id, a title
 * string, title and background colors and a dot setting that the getters hand out to the item UI.
 * The ids 0 through 6 are distinct across subtypes; Late and Deadline also carry a datetime and
 * AssignmentsDue a count, which take part in their data class equality but never change the badge
 * resources.
 */
package app.assignment.status

import com.belriria.student.R
import items.StatusItem

/** Status badge of a classroom assignment: title, colors and an optional dot. */
sealed class AssignmentStatus(
    override val id: Long,
    private val titleStringRes: Int,
    private val titleColorRes: Int,
    private val backgroundColorRes: Int,
    private val dotVisible: Boolean,
    private val dotColorRes: Int
) : StatusItem {
    fun getBackgroundColorRes(): Int = backgroundColorRes

    fun getDotColorRes(): Int = dotColorRes

    fun getTitleColorRes(): Int = titleColorRes

    fun getTitleStringRes(): Int = titleStringRes

    fun isDotVisible(): Boolean = dotVisible

    data object Solved : AssignmentStatus(
        id = 2,
        titleStringRes = R.string.classroom_assignment_status_solved,
        titleColorRes = R.color.sharppink,
        backgroundColorRes = R.color.classroom_item_bg_pink,
        dotVisible = true,
        dotColorRes = R.color.sharppink
    )

    /**
     * Two Late values with different datetimes are unequal data class instances, yet they share id
     * 1 and identical badge resources.
     */
    data class Late(val datetime: String) : AssignmentStatus(
        id = 1,
        titleStringRes = R.string.classroom_assignment_status_late,
        titleColorRes = R.color.sharppurple,
        backgroundColorRes = R.color.classroom_item_bg_purple,
        dotVisible = true,
        dotColorRes = R.color.sharppurple
    )

    data class Deadline(val datetime: String) : AssignmentStatus(
        id = 0,
        titleStringRes = R.string.classroom_assignment_status_deadline,
        titleColorRes = R.color.teal_200,
        backgroundColorRes = R.color.white,
        dotVisible = true,
        dotColorRes = R.color.teal_200
    )

    data object Missed : AssignmentStatus(
        id = 3,
        titleStringRes = R.string.classroom_assignment_status_missed,
        titleColorRes = R.color.classroom_item_red,
        backgroundColorRes = R.color.classroom_item_bg_red,
        dotVisible = true,
        dotColorRes = R.color.classroom_item_red
    )

    /**
     * Obligatory and Voluntary hide the dot, so their neutral dot color only matters if a caller
     * draws the dot even though isDotVisible returns false.
     */
    data object Obligatory : AssignmentStatus(
        id = 4,
        titleStringRes = R.string.classroom_assignment_status_obligatory,
        titleColorRes = R.color.teal_200,
        backgroundColorRes = R.color.white,
        dotVisible = false,
        dotColorRes = R.color.neutral900_100
    )

    data object Voluntary : AssignmentStatus(
        id = 5,
        titleStringRes = R.string.classroom_assignment_status_voluntary,
        titleColorRes = R.color.teal_200,
        backgroundColorRes = R.color.white,
        dotVisible = false,
        dotColorRes = R.color.neutral900_100
    )

    /**
     * The title picks the singular string only for a count of exactly 1: a count of 1 gives
     * classroom_assignment_status_due_one, while 0, 2 or a negative count all give
     * classroom_assignment_status_due.
     */
    data class AssignmentsDue(val assignmentsCount: Int) : AssignmentStatus(
        id = 6,
        titleStringRes = if (assignmentsCount == 1) R.string.classroom_assignment_status_due_one else R.string.classroom_assignment_status_due,
        titleColorRes = R.color.neutral50,
        backgroundColorRes = R.color.neutral300_100,
        dotVisible = false,
        dotColorRes = R.color.neutral900_100
    )
}
