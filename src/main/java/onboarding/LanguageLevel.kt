package onboarding

/** The starting levels offered by the questionnaire; LEVEL_MINUS_1 is the kids course's level. */
enum class LanguageLevel(override val level: Int) : LevelValue {
    LEVEL_MINUS_1(-1),
    LEVEL_0(0),
    LEVEL_2(2),
    LEVEL_4(4),
    LEVEL_6(6),
    LEVEL_9(9),
}
