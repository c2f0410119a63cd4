package app.di

/**
 * Holds no state, so any instance serves the story intro's factories equally.
 */
class StoryIntroModule {
}
