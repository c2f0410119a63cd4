package app.lesson2

/** What the lesson's progress bar counts: each expression of the flash cards and each exercise. */
interface LessonFlowProgressItem
