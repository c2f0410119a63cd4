/*
 * Polls email verification during a countdown driven by the ticker, decrementing timeDownCounter
 * on each tick. Emitted users go to PollEmailVerificationSuccess, and errors pass through
 * catchErrors with PollEmailVerificationErrorHandler.
 */
package app.evrarix.coroutines

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update

internal suspend fun PollEmailVerificationJob(
    viewModel: EvraRixViewModelImpl,
    email: String,
) {
    // Starting at 30 lets 30 ticks through. takeWhile reads the counter before onEach decrements
    // it, so the 30th tick sees 1 and leaves 0, and the next tick stops the flow.
    viewModel.timeDownCounter.value = 30
    var intervalPassed = 0
    viewModel.catchErrors(
        viewModel.pollEmailVerificationTicker.flow()
            .takeWhile { viewModel.timeDownCounter.first() > 0 }
            .onEach { viewModel.timeDownCounter.update { it - 1 } }
            .flatMapLatest {
                // Only every third tick checks the verification
                when (++intervalPassed % 3) {
                    // intervalPassed values 1, 4, 7 and so on give remainder 1, so 30 ticks make
                    // ten checks. flatMapLatest cancels a check still running when the next tick
                    // arrives.
                    1 -> viewModel.authenticator.checkVerification(email)
                    else -> flowOf<User>()
                }
            }
    ) { PollEmailVerificationErrorHandler()::invoke }
        .collectLatest(PollEmailVerificationSuccess(viewModel)::invoke)
}
