package modules

/** The assignments tab's module: its view models come from the factories that take it. */
class AssignmentsModule
