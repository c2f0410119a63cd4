package app.di

/** Module of the chatbot screen's injector; its provisions are the view-model factories' companions. */
class ChatbotModule
