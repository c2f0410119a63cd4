package app.lesson2

/** One screen of a lesson's flow: flash cards, the lesson content or an exercise. */
interface LessonItem
