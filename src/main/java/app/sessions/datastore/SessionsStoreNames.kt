package app.sessions.datastore

// Own file names, so these stores never open the files the Firebase Sessions library keeps.
internal const val SESSIONS_STORE_NAME = "belriria_sessions_data"

internal const val SETTINGS_STORE_NAME = "belriria_sessions_settings"
