/*
 * Waits for the first true value of isInitRexUserCompleted, then reads the trial info once. A
 * non-blank value launches FetchUserData in the view model's scope, while a missing or blank one
 * records UserIdMissing and hides the splash. TrueFilterFlow drops false values and take(1) ends
 * collection after the first true, so UserCollector runs at most once per run call.
 */
package onboarding

import analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.onboarding.FetchUserData
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class ProcessUserCoroutine(private val id: OnboardingViewModelImpl) {
    class UserCollector(val id: OnboardingViewModelImpl) : FlowCollector<Boolean> {
        override suspend fun emit(shouldShow: Boolean) {
            // first() suspends until the flow emits, and a blank string counts as missing.
            val userId = id.appSettingsRepository.getTrialInfoFlow().first()?.takeIf { it.isNotBlank() }
            if (userId != null) {
                // The job is launched, not awaited, so run can return before FetchUserData
                // finishes.
                id.viewModelScope.launch {
                    FetchUserData(id).run()
                }
            } else {
                id.analytics.put(AnalyticsEvent.UserIdMissing)
                id.mutableShouldShowSplash.value = false
            }
        }
    }

    class TrueFilterFlow(val upstream: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            return upstream.collect(TrueFilterCollector(collector))
        }

        class TrueFilterCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(isInit: Boolean) {
                if (isInit) return downstream.emit(isInit)
            }
        }
    }

    suspend fun run() = TrueFilterFlow(id.isInitRexUserCompleted).take(1).collect(UserCollector(id))
}
