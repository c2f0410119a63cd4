package transforms

import app.datastore.AppSettings

/**
 * One of the app's numbered updates of the stored settings, as AppSettingsRepository.updateSettings
 * takes them. No case number is known to change a field, so every case keeps the settings as they
 * are.
 */
class SettingsUpdate(private val case: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = settings
}
