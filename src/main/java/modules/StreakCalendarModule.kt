package modules

/** The streak calendar's module: it holds nothing, its view model comes from the fragment's store. */
class StreakCalendarModule
