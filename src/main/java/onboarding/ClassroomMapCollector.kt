/*
 * Wraps a downstream collector so each ClassroomClass is forwarded as a Triple, after the two
 * fixed values from pair.
 */
package onboarding

import com.belriria.student.model.classroom.ClassroomClass
import kotlinx.coroutines.flow.FlowCollector

class ClassroomMapCollector(
    private val downstream: FlowCollector<Triple<Any?, Any?, ClassroomClass>>,
    private val pair: Pair<*, *>
) : FlowCollector<ClassroomClass> {
    override suspend fun emit(otpInfo: ClassroomClass) {
        return downstream.emit(Triple(pair.first, pair.second, otpInfo))
    }
}
