package drariria

import android.view.View
import app.databinding.ItemSettingsListBinding
import com.belriria.student.R
import settingslist.FaqItem
import settingslist.FaqItemType

/**
 * Binds a lesson menu row: its title, and for a switch row its state, whose change goes to the
 * menu's view model.
 */
object DrariRiaBinder {

    @JvmStatic
    fun bind(binding: ItemSettingsListBinding, viewModel: DrariRiaViewModel) {
        val item = binding.item ?: return
        binding.titleView.setText(titleOf(item))
        val isSwitch = item.itemType == FaqItemType.SWITCH
        binding.checkView.visibility = if (isSwitch) View.VISIBLE else View.GONE
        binding.checkView.setOnCheckedChangeListener(null)
        binding.checkView.isChecked = when (item) {
            is FaqItem.AutoChatbotHelp -> item.isEnabled
            is FaqItem.SilentMode -> item.isEnabled
            is FaqItem.SlowAudio -> item.isEnabled
            else -> false
        }
        if (isSwitch) {
            binding.checkView.setOnCheckedChangeListener { _, isChecked -> viewModel.onItemSwitchStateChanged(item, isChecked) }
        }
        // A tap on a switch row flips it; any other row is the view model's to open.
        binding.root.setOnClickListener {
            if (isSwitch) binding.checkView.isChecked = !binding.checkView.isChecked else viewModel.onItemClicked(item)
        }
    }

    private fun titleOf(item: FaqItem): Int = when (item) {
        FaqItem.LessonPreview -> R.string.lesson_menu_lesson_preview
        FaqItem.Vocabulary -> R.string.lesson_menu_vocabulary
        FaqItem.ChatbotSettings -> R.string.lesson_menu_chatbot_settings
        is FaqItem.AutoChatbotHelp -> R.string.lesson_menu_auto_chatbot_help
        is FaqItem.SilentMode -> R.string.lesson_menu_silent_mode
        is FaqItem.SlowAudio -> R.string.lesson_menu_slow_audio
        FaqItem.Report -> R.string.lesson_menu_report
        FaqItem.StandardChatbotItem, FaqItem.AiChatbotItem -> R.string.lesson_menu_conversation_speed
        else -> R.string.lesson_menu_support
    }
}
