package studyplan

/**
 * The study plan's five steps; a missing step's row is hidden. The fragment's binding shows them,
 * top to bottom, as itemTwo, itemFour, itemFive, itemThree, itemOne.
 */
data class StudyPlanContents(
    val itemOne: StudyPlanItem?,
    val itemTwo: StudyPlanItem?,
    val itemThree: StudyPlanItem?,
    val itemFour: StudyPlanItem?,
    val itemFive: StudyPlanItem?,
) {
    companion object {
        /** The steps in the order they are shown, top to bottom. */
        fun fromRows(rows: List<StudyPlanItem>): StudyPlanContents =
            StudyPlanContents(rows.getOrNull(4), rows.getOrNull(0), rows.getOrNull(3), rows.getOrNull(1), rows.getOrNull(2))
    }
}
