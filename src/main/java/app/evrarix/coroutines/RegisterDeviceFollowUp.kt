/*
 * Starts PublicAdministrationVerificationNavigation in viewModelScope and passes it the new
 * coroutine's scope, ignoring the Unit result. Because invoke only launches and returns, a later
 * emission seen by collectLatest cannot cancel navigation already under way.
 */
package app.evrarix.coroutines

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import com.belriria.student.feature.institutional_user.institutional_login.PublicAdministrationVerificationNavigation
import kotlinx.coroutines.launch

internal class RegisterDeviceFollowUp(
    private val viewModel: EvraRixViewModelImpl,
) {
    suspend operator fun invoke(result: Unit) {
        viewModel.viewModelScope.launch { PublicAdministrationVerificationNavigation(viewModel).invoke(this) }
    }
}
