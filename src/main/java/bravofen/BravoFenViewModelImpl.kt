/*
 * Shows an instruction listing four random digits as words and accepts a typed answer only when it
 * equals those digits in ascending order. refreshInstruction draws the digits, stores the expected
 * string and formats the question, and showStep swaps the instruction resource and draws again.
 * The typed text lives in errorMessage, which drives isSubmitEnabled. A wrong submit sets the flag
 * exposed as isLoading, and the init collector clears it on the next text change. Results go out
 * through actions as Success or Cancel, each sent from a viewModelScope coroutine.
 */
package bravofen

import app.actions.ActionSource
import events.EventChannel
import events.eventChannel
import app.bravofen.BravoFenResult
import app.bravofen.BravoFenView
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import resources.ResourceProvider
import user.repository.UserRepository

class BravoFenViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val resourceProvider: ResourceProvider,
) :
    BaseViewModel(crashlytics, userRepository), BravoFenView,
    ActionSource<BravoFenResult> {

    override val actions: EventChannel<BravoFenResult> = eventChannel(this)
    private val _taskDescription = MutableStateFlow("")
    override val question: StateFlow<String> = _taskDescription
    /**
     * Holds the typed answer read by submitAnswer; the empty start keeps submit disabled.
     */
    override val errorMessage: MutableStateFlow<String?> = MutableStateFlow("")
    private val _showError = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _showError
    /**
     * Example: "2 4" gives true, while null, "" or "  " give false.
     */
    override val isSubmitEnabled: StateFlow<Boolean> = errorMessage.map { !it.isNullOrBlank() }
        .stateIn(viewModelScope, defaultSharingStarted(), false)

    /**
     * Set by each refreshInstruction call; digits 7, 2, 9, 4 give "2479".
     */
    private var correctAnswer: String = ""

    // String resource id of the default instruction
    private var instructionResourceId: Int = 2132017992

    init {
        refreshInstruction()
        viewModelScope.launch {
            // Any change of the answer hides a shown error
            errorMessage.collect {
                // The StateFlow emits its current value when collection starts, and at that point
                // the flag is still false.
                if (_showError.value) {
                    _showError.value = false
                }
            }
        }
    }

    fun actionChannel(): EventChannel<BravoFenResult> = actions

    override fun showStep(instructionResourceId: Int) {
        // Stored first because refreshInstruction reads it when formatting.
        this.instructionResourceId = instructionResourceId
        refreshInstruction()
    }

    override fun submitAnswer() {
        // Spaces, commas and dots typed between the digits are ignored
        val formattedAnswer =
            errorMessage.value.orEmpty().replace(" ", "").replace(",", "").replace(".", "")
        // With expected "2479", typing "2, 4. 7 9" matches; a miss keeps the same digits.
        if (formattedAnswer == correctAnswer) {
            viewModelScope.launch {
                actions.send(BravoFenResult.Success)
            }
        } else {
            _showError.value = true
        }
    }

    override fun dismissGate() {
        viewModelScope.launch {
            actions.send(BravoFenResult.Cancel)
        }
    }

    fun refreshInstruction() {
        // Four distinct random digits; the expected answer is them in ascending order
        val numbers = (1..9).shuffled().take(4)
        correctAnswer = numbers.sorted().joinToString(separator = "")
        val printedList = numbers.joinToString(separator = ", ") { getNumberLabel(it) }
        _taskDescription.value = resourceProvider.formatString(instructionResourceId, printedList)
    }

    private fun getNumberLabel(number: Int): String {
        // String resource ids of the spelled-out numbers
        val id = when (number) {
            1 -> 2132017995
            2 -> 2132017996
            3 -> 2132017997
            4 -> 2132017998
            5 -> 2132017999
            6 -> 2132018000
            7 -> 2132018001
            8 -> 2132018002
            9 -> 2132018003
            else -> throw IllegalArgumentException("Invalid number: $number")
        }
        return resourceProvider.getString(id)
    }
}
