package levels

/**
 * The learning levels. LEVEL_MINUS_1 is the kids level, below the twelve regular ones.
 */
enum class ItemModel(val level: Int) {
    LEVEL_MINUS_1(-1),
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8),
    LEVEL_9(9),
    LEVEL_10(10),
    LEVEL_11(11),
    LEVEL_12(12);

    companion object {
        fun findByLevel(level: Int): ItemModel? = entries.find { it.level == level }
    }
}

/** The level chooser's icon of a level (stand-in art: one for every level). */
val ItemModel.iconRes: Int
    get() = com.belriria.student.R.drawable.ic_level

/** A special course module's icon (stand-in art, as the levels have). */
val onboarding.LevelValue.iconRes: Int
    get() = com.belriria.student.R.drawable.ic_level
