package dalsalix.viewmodel

/** A piece of an exercise's text with gaps: plain text, or a gap to fill. */
sealed class Fragment {
    data class Text(val text: String) : Fragment()
}

/** The gap with this index (0 for the text's first gap). */
data class Gap(val index: Int) : Fragment()
