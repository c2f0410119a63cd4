/*
 * Keeps the focused gap, the answer for each gap and the per-gap results in three state flows, and
 * combines them into one rendered text flow. Focus moves through the builder's gap callback or
 * clearActiveGap. selectAnswer stores an answer under the focused gap, then moves focus to the
 * next unanswered gap.
 */
package app.dalsalix

import android.text.SpannableString
import answer.PotentialAnswer
import dalsalix.viewmodel.Fragment
import dalsalix.viewmodel.Gap
import dalsalix.viewmodel.SolvingFieldTextBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Tracks the current gap focus and the answer for each gap, and combines them with the results
 * into the solving field [CharSequence]
 */
internal class DalsaLixModelImpl(
    solvingFieldTextBuilder: SolvingFieldTextBuilder,
    private val scope: CoroutineScope,
    selectFirstGap: Boolean,
    fragments: List<Fragment>
) : DalsaLixModel {

    /**
     * Lazy, so the builder is created with the fragments only on first use; each gap focus it
     * reports is routed into onGapFocused.
     */
    private val currentSolvingFieldTextBuilder by lazy {
        solvingFieldTextBuilder.withFragments(fragments) { gap -> onGapFocused(gap) }
    }

    override val gapsCount = fragments.filterIsInstance<Gap>().size

    /**
     * Starts on gap 0 only when asked to and when at least one gap exists; otherwise no gap is
     * focused.
     */
    private val _activeGapIndex = MutableStateFlow(if (selectFirstGap && gapsCount > 0) 0L else null)
    override val activeGapIndex: StateFlow<Long?> = _activeGapIndex.asStateFlow()

    private val _selectedAnswerByGapIndex: MutableStateFlow<Map<Long, PotentialAnswer>> = MutableStateFlow(emptyMap())
    override val selectedAnswers: StateFlow<Map<Long, PotentialAnswer>> = _selectedAnswerByGapIndex.asStateFlow()

    private val resultByGapIndex = MutableStateFlow<Map<Long, Boolean>>(emptyMap())

    override val solvingFieldText by lazy { createSolvingFieldText() }

    private fun createSolvingFieldText(): StateFlow<CharSequence> {
        // Any change to focus, answers or results rebuilds the whole text from the builder; until
        // the first build, subscribers see an empty SpannableString.
        return combine(activeGapIndex, _selectedAnswerByGapIndex, resultByGapIndex) { activeGap, selectedAnswers, results ->
            val currentSolvingFieldText = currentSolvingFieldTextBuilder.createText(activeGap)
            currentSolvingFieldText.setSelectedAnswers(selectedAnswers)
            currentSolvingFieldText.setResults(results)
            return@combine currentSolvingFieldText.build()
        }.stateIn(scope, SharingStarted.WhileSubscribed(), SpannableString(""))
    }

    private fun onGapFocused(gap: Gap) {
        _activeGapIndex.value = gap.index.toLong()
    }

    override fun clearActiveGap() {
        _activeGapIndex.value = null
    }

    override fun selectAnswer(selectedOption: PotentialAnswer) {
        scope.launch {
            // A gap must be focused here: when activeGapIndex is null, the !! throws inside the
            // launched coroutine.
            val oldSelectedGap = _activeGapIndex.first()!!
            _selectedAnswerByGapIndex.update { it + (oldSelectedGap to selectedOption) }

            // Look for the next unanswered gap after the current one, wrapping around to the start
            val gapIndexOrder = ((oldSelectedGap..gapsCount - 1L) + (0 until oldSelectedGap).asIterable())
            val selectedGaps = _selectedAnswerByGapIndex.first().keys
            // The current gap was just answered, so it is always removed. Example: with 4 gaps,
            // focus 2 and answers at 0 and 2, the order is 2,3,0,1, which leaves 3,1, so focus
            // moves to 3. When every gap is answered, focus stays where it is.
            val nextEmptyGapIndex = (gapIndexOrder - selectedGaps).firstOrNull()
            if (nextEmptyGapIndex != null) _activeGapIndex.value = nextEmptyGapIndex
        }
    }

    override fun setResultByGapIndex(resultByGapIndex: Map<Long, Boolean>) {
        this.resultByGapIndex.value = resultByGapIndex
    }
}
