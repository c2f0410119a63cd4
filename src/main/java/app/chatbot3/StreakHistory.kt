package app.chatbot3

/** A page of the streak history; the app reads nothing from it. */
class StreakHistory
