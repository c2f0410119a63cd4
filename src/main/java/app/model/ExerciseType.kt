package app.model

/** Kinds of exercise that share one screen and differ in what it shows. */
enum class ExerciseType {
    /** Pick what the picture shows; the card shows the expression with its translation. */
    WHAT_IS_ON_THE_PICTURE,

    /** The same, with the translation kept hidden and no audio. */
    WHAT_IS_ON_THE_PICTURE_TRANSLATE,

    /** Tell whether a statement about the picture is true. */
    TRUE_OR_FALSE_PICTURE,

    FILL_THE_GAP_SHARED_GRAMMAR,
    FILL_THE_GAP_SHARED_READING,
}
