package app.learning.ui

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.datastore.AppSettings
import app.settings.AppSettingsRepository
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * The conversation speed screen of a chatbot lesson: the five speeds with the one stored in the
 * app settings selected; a tap stores the speed, and the screen closes with back or close.
 */
class ConversationSpeedViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
) : BaseViewModel(crashlytics, userRepository), ConversationSpeedView {

    override val actions: EventChannel<MenuAction> = ActionChannels.create(this)

    /** The chatbot whose voice the speed is for. */
    val chatbot = MutableStateFlow<Chatbot?>(null)

    private val speedItems: StateFlow<List<ConversationSpeedItem>> = appSettingsRepository.getAppSettingsFlow()
        .map { settings -> itemsFor(settings.speedMode) }
        .stateIn(viewModelScope, eagerly, itemsFor(AppSettings.SpeedMode.DEFAULT))

    override fun getSpeedItems(): StateFlow<List<ConversationSpeedItem>> = speedItems

    override fun openChatbot(chatbot: Chatbot) {
        this.chatbot.value = chatbot
    }

    override fun onSpeedItemClicked(speedItem: ConversationSpeedItem) {
        // The selected row needs no change.
        if (!speedItem.isSelected) selectSpeed(speedItem)
    }

    override fun selectSpeed(speedItem: ConversationSpeedItem) {
        viewModelScope.launch {
            appSettingsRepository.updateSettings { it.copy(speedMode = speedItem.speedMode) }
        }
    }

    override fun closeScreen() {
        actions.send(MenuAction.Close)
    }

    override fun onBackPressed() {
        closeScreen()
    }

    private fun itemsFor(current: AppSettings.SpeedMode): List<ConversationSpeedItem> = listOf(
        ConversationSpeedItem.Default(current),
        ConversationSpeedItem.Slow(current),
        ConversationSpeedItem.Normal(current),
        ConversationSpeedItem.Fast(current),
        ConversationSpeedItem.VeryFast(current),
    )
}
