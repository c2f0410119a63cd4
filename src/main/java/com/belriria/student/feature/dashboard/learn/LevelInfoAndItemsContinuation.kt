/*
 * Combines a level info and an item list into one Pair without changing either, levelInfo first
 * and items second. invoke stores both on a fresh instance, so separate calls share no state.
 */
package com.belriria.student.feature.dashboard.learn

import app.lesson3.ListItem as ContentItem
import levelinfo.LevelInfo

internal class LevelInfoAndItemsContinuation :
    suspend (LevelInfo, List<ContentItem>) -> Pair<LevelInfo, List<ContentItem>> {
    lateinit var levelInfo: LevelInfo
    lateinit var items: List<ContentItem>

    override suspend fun invoke(levelInfo: LevelInfo, items: List<ContentItem>): Pair<LevelInfo, List<ContentItem>> {
        val continuation = LevelInfoAndItemsContinuation()
        continuation.levelInfo = levelInfo
        continuation.items = items
        return continuation.invokeSuspend()
    }

    fun invokeSuspend(): Pair<LevelInfo, List<ContentItem>> = levelInfo to items
}
