package app.lesson4

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip

internal suspend fun LessonSharedViewModelImpl.getLesson() {
    val lessonArguments =
        lessonArgumentsFlow.filterNotNull().first()
    val user = userRepository.getCachedUser()
    // An expression test has no lesson id: the server builds it from the user's expressions of that kind.
    val getLessonState = lessonArguments.expressionListType?.let {
        lessonRepository.getLessonsByType(null, lessonArguments.lessonType, user.targetLanguage, it, null, false)
    } ?: lessonRepository.observeLesson(
        lessonArguments.lessonId,
        lessonArguments.lessonType,
        user.targetLanguage,
        lessonArguments.practiceLessonType,
        lessonArguments.lessonsUpdatedAt,
        lessonArguments.assignmentId != null
    )
    val getDataIntroClosedState = shouldShowDataIntro
        .first()

    val getDataIntroClosedFlow =
        if (getDataIntroClosedState) {
            dataIntroViewModel.introClosedEvents()
        } else {
            // flowOf(Unit) emits once, so zip passes only the first lesson emission when no intro
            // is shown.
            flowOf(Unit)
        }
    // The lesson is emitted only together with a signal from the intro flow
    val getLessonOrIntroFlow =
        getLessonState.zip(getDataIntroClosedFlow) { lesson, _ -> lesson }
    val getLessonOrIntroRequestState = handleErrors(
        getLessonOrIntroFlow
    ) { handleGetLessonError(it) }

    // A newer lesson cancels any onLessonLoaded still running for the previous one.
    getLessonOrIntroRequestState.collectLatest {
        onLessonLoaded(
            lessonArguments,
            user,
            it
        )
    }
}
