package progression

/** The profile scope current_island_info; the app reads nothing from it through UserApi. */
class CurrentIslandInfo
