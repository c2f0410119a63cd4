package app.evrarix.coroutines

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import kotlinx.coroutines.launch

internal class RegisterDeviceErrorHandler(
    private val viewModel: EvraRixViewModelImpl,
) {
    // Shows any error, with the device registration run again from its "try again"
    suspend operator fun invoke(throwable: Throwable) {
        // Launched rather than awaited, so the handler returns at once; the retry is cancelled
        // with viewModelScope.
        viewModel.showError(throwable) { viewModel.viewModelScope.launch { RegisterDeviceJob(viewModel).invoke() } }
    }
}
