package app.chatbot3

/** Reply to the advertising id upload; the app reads nothing from it. */
class AdvertisingIdsResponse
