package app.di

/** The lesson search's module: its view model and pager come from the factories that take it. */
class SearchLessonsModule
