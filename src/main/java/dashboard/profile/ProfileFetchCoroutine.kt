/*
 * Loads the user with learning results, fills the profile state and decides whether to animate a
 * level change, comparing each emission against the user read before the fetch began.
 */
package dashboard.profile

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal suspend fun ProfileViewModel.fetchUserWithLearningResults() {
    // This snapshot is taken once, so every later emission compares its level with this same
    // value, not with the previous emission.
    val initialUser = getUserFlow().first()

    // The error handler retries the whole fetch
    withErrorHandling(useCases.getUserWithLearningResults()) { ErrorRetryCoroutine(this)(it) }
        .onCompletion { isFirstLoadingState.value = false }
        .collectLatest { (user, learningResults) ->
            isFirstLoadingState.value = false
            learningResultsState.value = learningResults

            if (initialUser == null || user.level != initialUser.level) {
                // Only a known previous level can count as a level gain
                val gainedLevel = initialUser?.level?.level?.let { user.level.level > it } ?: false
                showOldLevelState.value = gainedLevel

                // Under collectLatest, a newer emission cancels this send if it is still
                // suspended; with no previous user the animation starts from ratio 0.
                actionEvents.send(
                    LearnAction.AnimateLevelChange(
                        initialUser?.level?.levelUpRatio ?: 0f,
                        user.level.levelUpRatio,
                        gainedLevel
                    )
                )
            }
        }
}
