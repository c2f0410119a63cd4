package levels

import androidx.annotation.DrawableRes
import com.belriria.student.R

/**
 * Special courses taught in modules: each module (a level of the course) has its own icon in the
 * level chooser.
 */
enum class LanguageModules(val languageCode: String, val modules: List<Module>) {
    ENGLISH_BUSINESS(
        "en_sp_business",
        listOf(Module(1, R.drawable.enpam_module1_img), Module(2, R.drawable.enpam_module2_default_img), Module(3, R.drawable.enpam_module3_default_img))
    );

    data class Module(val level: Int, @DrawableRes val iconRes: Int)
}
