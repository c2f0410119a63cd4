package settings

import androidx.annotation.ColorRes
import com.belriria.student.R

/**
 * The kind of a divider row in a settings list, with the colour it is drawn in.
 */
enum class SettingsItemType(@ColorRes val color: Int) {
    MENU(R.color.settings_menu_divider)
}
