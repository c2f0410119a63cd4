package app.base

import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.flow.Flow

/**
 * What every screen's view model offers its activity or fragment besides its own state.
 */
interface BaseView {

    fun handleException(throwable: Throwable)

    /**
     * Errors to show in the error dialog, one model per failure.
     */
    fun networkErrors(): Flow<ErrorModel>

    fun baseActions(): Flow<UiEvent>
}
