/*
 * Carries out JalreVikAction values that need an Activity, on behalf of JalreVikFragment: each
 * shop or lesson action calls ActivityExtensions with the fragment's activity and fixed arguments.
 * subscribeToActions creates one handler and passes it every action from the view model.
 */
package jalrevik

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.FlowCollector
import extensions.ActivityExtensions

class JalreVikActionHandler(private val fragment: JalreVikFragment) : FlowCollector<JalreVikAction> {
    override suspend fun emit(action: JalreVikAction) {
        // requireActivity resolves on the fragment and throws IllegalStateException when the
        // fragment is not attached to an activity, so actions must be handled while it is
        // attached.
        with(fragment) {
            when (action) {
                JalreVikAction.OpenShop -> {
                    ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.Sales(mode = SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
                }

                JalreVikAction.OpenProWelcome -> {
                    ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.ProWelcome)
                }

                JalreVikAction.OpenLessonWithOldDate -> {
                    // A fixed grammar lesson id with an explicit lessonsUpdatedAt, unlike
                    // OpenInvalidLesson.
                    ActivityExtensions.startLesson(requireActivity(), 
                        LessonArguments(
                            lessonId = 16693,
                            lessonType = LessonType.GRAMMAR,
                            lessonsUpdatedAt = 1667923721000
                        )
                    )
                }

                JalreVikAction.OpenInvalidLesson -> {
                    // Lesson id -1 with lessonsUpdatedAt omitted, so the default that
                    // LessonArguments declares for it applies.
                    ActivityExtensions.startLesson(requireActivity(), 
                        LessonArguments(
                            lessonId = -1,
                            lessonType = LessonType.AUDIO_VIDEO_LESSON
                        )
                    )
                }

                JalreVikAction.OpenTimerGift -> {}
            }
        }
    }

}
