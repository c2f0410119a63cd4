/*
 * Holds the flash-card pager's state, which is the expression list, the current page and the
 * instruction flag, and derives the current expression id and a last-page flag from them.
 * loadExpressions feeds the list through a nullable argument flow, and a collector started in init
 * copies it into expressions. selectPage and onNextButtonClicked send actions that
 * ActionsSubscriber turns into pager moves and fragment results. getFavouriteState packs each
 * expression's favourite flag into a Parcelable map for the finished result.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import audioplayer.AudioPlayer
import app.base.BaseViewModel
import com.belriria.student.model.learning.expression.Expression
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class FlashCardsPagerViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val audioPlayer: AudioPlayer,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), FlashCardViewModel {

    /**
     * Null until loadExpressions runs; filterNotNull skips that null, and every later non-null
     * list, not only the first, reaches the init collector.
     */
    private val argument = MutableStateFlow<List<Expression>?>(null)
    private val firstArgument = argument.filterNotNull()

    private val _isInstructionVisible = MutableStateFlow(false)
    override val isInstructionVisible: StateFlow<Boolean> = _isInstructionVisible.asStateFlow()

    private val _expressions = MutableStateFlow<List<Expression>>(listOf())
    override val expressions: StateFlow<List<Expression>> = _expressions.asStateFlow()

    private val currentPage = MutableStateFlow(0)

    /**
     * Null when the list is empty or the page is out of range; for example, three expressions with
     * page 3 gives null.
     */
    override val currentExpressionId: StateFlow<Long?> = expressions
        .combine(currentPage) { fc, cp ->
            if (fc.isNotEmpty() && cp in fc.indices) fc[cp].id else null
        }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Matches by id, not by index, so an earlier expression with the same id as the last one also
     * counts as last; with an empty list both sides are null and the flag becomes true.
     */
    override val isLastPage: StateFlow<Boolean> = currentExpressionId
        .combine(expressions) { id, fc ->
            id == fc.lastOrNull()?.id
        }.stateIn(viewModelScope, sharingStarted, false)

    val actions: EventChannel<FlashCardsPagerAction> = eventChannel(this)
    override val actionsFlow: EventChannel<FlashCardsPagerAction>
        get() = actions

    init {
        viewModelScope.launch {
            firstArgument.collect {
                _expressions.value = it
            }
        }
    }

    override fun getFavouriteState(): ExpressionsFavouriteState {
        return ExpressionsFavouriteState(expressions.value.associate { it.id to it.isFavourite })
    }

    override fun stopAudio() {
        audioPlayer.pause()
    }

    override fun replaceExpression(expression: Expression) {
        // Swaps only the entries whose id matches and keeps the order; an unknown id leaves the
        // list unchanged.
        _expressions.value = _expressions.value.map {
            if (it.id == expression.id) expression else it
        }
    }

    override fun loadExpressions(expressions: List<Expression>, isInstructionVisible: Boolean) {
        argument.value = expressions
        this._isInstructionVisible.value = isInstructionVisible
    }

    override fun onNextButtonClicked() {
        viewModelScope.launch {
            // With five expressions on page 2 this sends NavigateToNextFlashcard(3); on page 4 it
            // sends ReturnFinishedResult instead.
            if (this@FlashCardsPagerViewModelImpl.isLastPage.first()) {
                actions.send(FlashCardsPagerAction.ReturnFinishedResult)
            } else {
                val nextPosition = currentPage.first() + 1
                actions.send(FlashCardsPagerAction.NavigateToNextFlashcard(nextPosition))
            }
        }
    }

    override fun vibrate() {
        vibrator.vibrate(ClickVibration)
    }

    override fun selectPage(position: Int) {
        // The page is stored before the action is sent; position must index the list, or
        // expressions.value[position] throws IndexOutOfBoundsException.
        currentPage.value = position
        actions.send(FlashCardsPagerAction.NotifyCurrentExpression(expressions.value[position].id))
    }

    /**
     * The parcel layout is the entry count, then a long id and an int 1 or 0 for each entry;
     * createFromParcel and writeToParcel must keep the same order.
     */
    data class ExpressionsFavouriteState(val states: Map<Long, Boolean>): Parcelable {

        companion object CREATOR : Parcelable.Creator<ExpressionsFavouriteState> {
            override fun createFromParcel(source: Parcel): ExpressionsFavouriteState {
                val size = source.readInt()
                return ExpressionsFavouriteState(
                    buildMap(size) {
                        repeat(size) {
                            val key = source.readLong()
                            // Any nonzero int reads back as true.
                            val value = source.readInt() != 0
                            put(key, value)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ExpressionsFavouriteState?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(states.size)
            states.forEach {
                dest.writeLong(it.key)
                dest.writeInt(if (it.value) 1 else 0)
            }
        }

    }
}
