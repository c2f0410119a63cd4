package studyplan

/** The study plan's five steps, top to bottom; a missing step's row is hidden. */
data class StudyPlanContents(
    val itemOne: StudyPlanItem?,
    val itemTwo: StudyPlanItem?,
    val itemThree: StudyPlanItem?,
    val itemFour: StudyPlanItem?,
    val itemFive: StudyPlanItem?,
)
