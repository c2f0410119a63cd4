/*
 * The building goes in stages. withFragments fixes the fragments and the tap handler, and
 * createText adds the active gap. The answers and verdicts set on the resulting SolvingFieldText
 * are read only when build() runs, so they must be set before that call. Each build creates a new
 * SpannableStringBuilder from the current maps.
 */
package dalsalix.viewmodel

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.graphics.Typeface
import android.view.View
import answer.PotentialAnswer

/**
 * Draws an exercise's text with its gaps: a gap shows its answer (or a blank line), the gap being
 * filled is bold, a tapped gap is focused, and once checked each gap takes its verdict's colour.
 */
class SolvingFieldTextBuilder {

    fun withFragments(fragments: List<Fragment>, onGapClick: (Gap) -> Unit) = FragmentsText(fragments, onGapClick)

    class FragmentsText(private val fragments: List<Fragment>, private val onGapClick: (Gap) -> Unit) {
        fun createText(activeGap: Long?) = SolvingFieldText(fragments, activeGap, onGapClick)
    }

    class SolvingFieldText(
        private val fragments: List<Fragment>,
        private val activeGap: Long?,
        private val onGapClick: (Gap) -> Unit,
    ) {
        /**
         * Keyed by gap index as a Long. A gap without an entry shows BLANK.
         */
        private var answers: Map<Long, PotentialAnswer> = emptyMap()
        /**
         * A gap without a verdict keeps the text's default colour.
         */
        private var results: Map<Long, Boolean> = emptyMap()

        fun setSelectedAnswers(answers: Map<Long, PotentialAnswer>) {
            this.answers = answers
        }

        fun setResults(results: Map<Long, Boolean>) {
            this.results = results
        }

        fun build(): CharSequence {
            val text = SpannableStringBuilder()
            fragments.forEach { fragment ->
                when (fragment) {
                    is Fragment.Text -> text.append(fragment.text)
                    is Gap -> {
                        // Widened to Long to match the keys of answers and results and the type of
                        // activeGap.
                        val index = fragment.index.toLong()
                        // start and end bracket only the inserted answer or blank, so every span
                        // below covers that one gap. EXCLUSIVE_EXCLUSIVE keeps the spans from
                        // growing over text that is appended later.
                        val start = text.length
                        text.append(answers[index]?.text ?: BLANK)
                        val end = text.length
                        // Tapping the gap's text calls onGapClick with this gap's fragment,
                        // whichever text it shows.
                        text.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) = onGapClick(fragment)
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        text.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (index == activeGap) {
                            text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // A verdict of true paints the gap CORRECT and false paints it INCORRECT.
                        // With no entry, no colour span is added.
                        results[index]?.let { correct ->
                            text.setSpan(ForegroundColorSpan(if (correct) CORRECT else INCORRECT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return text
        }
    }

    private companion object {
        const val BLANK = "______"
        val CORRECT = Color.parseColor("#2EAD5B")
        val INCORRECT = Color.parseColor("#E53935")
    }
}
