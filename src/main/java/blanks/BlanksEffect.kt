package blanks

/** One-off effects of the blanks exercise for its screen. */
sealed class BlanksEffect {
    /** Every gap has an answer: the keyboard can go. */
    data object AllGapsFilled : BlanksEffect()
}
