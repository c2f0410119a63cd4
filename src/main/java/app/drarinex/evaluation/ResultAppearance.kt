package app.drarinex.evaluation

/** Which parts of the result a lesson type reveals, and in which order. */
enum class ResultAppearance {
    CORRECT_ANSWERS_WITHOUT_STARS,
    CORRECT_ANSWERS_WITH_STARS,
    SUBTITLE_WITH_GOALS_AND_STARS,
    SUBTITLE_WITHOUT_GOALS_WITH_STARS,
    PLACEMENT_TEST,
    PA_EXAM
}
