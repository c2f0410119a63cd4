/*
 * Opens a lesson for a user who arrives with a lesson id and an assignment id. It combines the
 * observed lesson with the observed assignment, then swaps in the classroom class stream for that
 * assignment's class, or a single null if onboarding is unfinished. Failures go through
 * catchErrors to a handler that clears the cached redirect and relaunches onboarding. Each
 * resulting triple logs paired start and completed analytics events, then sends a navigation
 * action, with a back stack only when a classroom class is known.
 */
package com.belriria.student.feature.onboarding

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.learning.lesson.Lesson
import app.classroom.assignment.DktAssignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import analytics2.AnalyticsEvent
import lesson.LessonSource

internal class OpenLessonForDktUserCoroutine(
	private val viewModel: OnboardingViewModelImpl,
	private val lessonId: Long,
	private val assignmentId: Long,
	private val userId: Long
) {
	suspend operator fun invoke(scope: CoroutineScope) = viewModel
		.catchErrors(
			combine(
				viewModel.lessonRepository.observeLesson(lessonId, null, null, null, null, true),
				viewModel.classroomRepository.observeDktAssignment(assignmentId),
			) { lesson, dktProgress ->
				lesson to dktProgress
			}.flatMapLatest { (lesson, dktProgress) ->
				// The classroom class is only looked up once onboarding is finished
				(if (viewModel.userRepository.getCachedUser().isOnboardingFinished) {
					// flatMapLatest cancels this observation whenever a new lesson or assignment
					// value arrives, so only the current class id is watched.
					viewModel.classroomRepository.observeClassroomClass(dktProgress.classroomClassId, userId)
				} else {
					// Emitting a single null still yields a triple, so navigation happens without
					// waiting on a class lookup.
					flowOf(null)
				}).map { classroomClass ->
					Triple(lesson, dktProgress, classroomClass)
				}
			},
		) { onError(openLessonErrorHandler()) }.collectLatest { (lesson, dktProgress, classroomClass) ->
			val args = LessonArguments(
				lessonId,
				lesson.type,
				dktProgress.id
			)
			// LessonStart and LessonCompleted are queued together with the same arguments, one
			// pair per emitted triple.
			viewModel.analytics.putAll(
				arrayOf(
					AnalyticsEvent.LessonStart(
						args.lessonId,
						args.lessonType,
						LessonSource.ONBOARDING,
						false
					),
					AnalyticsEvent.LessonCompleted(
						args.lessonId,
						args.lessonType,
						LessonSource.ONBOARDING,
						false
					)
				),
				false
			)
			// classroomClass is null whenever onboarding was not finished, so that path always
			// uses the plain lesson route.
			if (classroomClass != null) {
				viewModel.actions.send(OnboardingAction.NavigateToLessonWithBackStack(args, classroomClass))
			} else {
				viewModel.actions.send(OnboardingAction.NavigateToLesson(args))
			}
		}

	// On failure the pending request is cleared and onboarding is restarted
	private fun openLessonErrorHandler(): suspend (Throwable) -> Boolean =
		{
			viewModel.cacheDktRedirectAction(null)
			viewModel.relaunchOnboarding()
			false
		}
}
