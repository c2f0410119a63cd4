/*
 * Holds one expression and toggles its favourite flag optimistically. setExpression seeds the
 * state, and isFavourite is derived from it, staying false until a non-null expression arrives. A
 * favourite click flips the local copy at once and sends the request through the repository. Each
 * value the repository emits becomes the new state, and an error restores the previous expression.
 * isRequestInProgress drops further clicks while a request runs, and the vibration type depends on
 * whether enableReplaceTranslationWithExpression was called.
 */
package app.expression.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import app.expression.ExpressionRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import com.belriria.student.model.learning.expression.Expression
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import user.repository.UserRepository

class ExpressionViewModelImpl @Inject constructor(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val expressionRepository: ExpressionRepository,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), ExpressionViewModel {

    private val _expression: MutableStateFlow<Expression?> = MutableStateFlow(null)
    override val expression = _expression.asStateFlow()
    override val isFavourite = expression.transform {
        if (it == null) return@transform
        emit(it.isFavourite)
    }.stateIn(viewModelScope, sharingStarted(), initialValue = false)

    private val isRequestInProgress = MutableStateFlow(false)
    private var replaceTranslationWithExpression: Boolean = false

    override fun setExpression(expression: Expression) {
        _expression.value = expression
    }

    override fun onFavouriteButtonClicked() {
        if (isRequestInProgress.value) return

        viewModelScope.launch {
            isRequestInProgress.value = true
            // Waits for the first non-null expression, so a click before setExpression suspends
            // here instead of failing.
            val expression = expression.filterNotNull().first()
            _expression.value = expression.copy(isFavourite = !expression.isFavourite)

            // expression is the copy captured before the flip, so !expression.isFavourite is the
            // requested new state and that copy is what the error handler restores.
            expressionRepository.favouriteExpression(expression.id, !expression.isFavourite)
                .catchErrors { onError { _ ->
                    _expression.value = expression
                    false
                } }.onCompletion {
                    isRequestInProgress.value = false
                    vibrator.vibrate(if (replaceTranslationWithExpression) ClickVibration else SelectionVibration)
                }.collect {
                    _expression.value = it
                }
        }
    }

    override fun enableReplaceTranslationWithExpression() {
        replaceTranslationWithExpression = true
    }
}
