/*
 * Registers the device through getDeviceRegister. Errors go through catchErrors to
 * RegisterDeviceErrorHandler, and each Unit result goes to RegisterDeviceFollowUp.
 */
package app.evrarix.coroutines

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import kotlinx.coroutines.flow.collectLatest

internal class RegisterDeviceJob(
    private val viewModel: EvraRixViewModelImpl,
) {
    suspend operator fun invoke() {
        viewModel.catchErrors(viewModel.getDeviceRegister().register()) { RegisterDeviceErrorHandler(viewModel)::invoke }
            .collectLatest(RegisterDeviceFollowUp(viewModel)::invoke)
    }
}
