package app.di

/** Module of the classroom join sheet's injector; its provisions are the view-model factories' companions. */
class ClassroomJoinModule
