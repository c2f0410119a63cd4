package app.onboarding.storyintro

/** Which set of story intro texts the learner gets. */
enum class StoryIntroType { KIDS, GENERAL, SPECIAL_ENGLISH_COURSE }
