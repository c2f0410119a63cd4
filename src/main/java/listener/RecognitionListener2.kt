package listener

/**
 * How the user ended a recording on the record button.
 */
sealed class RecognitionListener2 {
    data object ShortTap : RecognitionListener2()
    data object LongTapRelease : RecognitionListener2()
}
