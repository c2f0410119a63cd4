/*
 * Wraps a user flow so that NonKidsCourseCollector turns each user, or null, into a Boolean,
 * emitted downstream in order.
 */
package com.belriria.student.feature.dashboard.learn

import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NonKidsCourseFlow(
    private val source: Flow<User?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NonKidsCourseCollector(collector))
    }
}
