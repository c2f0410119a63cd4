package com.belriria.student.feature.dashboard.learn

import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of [User] (or null) to a flow of Boolean (true if the user is learning a non-kids course).
 */
internal class NonKidsCourseCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<User?> {

    override suspend fun emit(value: User?) {
        // A null user or a null targetLanguage counts as non-kids and gives true; only a kids
        // course gives false.
        val result = !(value?.targetLanguage?.isKidsCourse ?: false)
        collector.emit(result)
    }
}
