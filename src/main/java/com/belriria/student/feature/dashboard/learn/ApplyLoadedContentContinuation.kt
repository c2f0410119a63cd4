/*
 * Publishes a loaded level and its item list to the view model. invoke copies the pair into a
 * fresh instance, then invokeSuspend writes the refresh timestamp, the level info, the item list
 * and a cleared error flag, in that order.
 */
package com.belriria.student.feature.dashboard.learn

import app.level.model.LevelItem as ContentItem
import levelinfo.LevelInfo

internal class ApplyLoadedContentContinuation(private val learnViewModel: LearnViewModelImpl) :
    suspend (Pair<LevelInfo, List<ContentItem>>) -> Unit {
    lateinit var pair: Pair<LevelInfo, List<ContentItem>>

    override suspend fun invoke(pair: Pair<LevelInfo, List<ContentItem>>) {
        val continuation = ApplyLoadedContentContinuation(learnViewModel)
        continuation.pair = pair
        continuation.invokeSuspend()
    }

    fun invokeSuspend() {
        learnViewModel.updateContentSkeletonTimestamp()
        learnViewModel.currentLevelInfoState.value = pair.first
        learnViewModel.contentSkeleton.value = pair.second
        learnViewModel.hasLevelContentError.value = false
    }
}
