package adapters

import androidx.annotation.DrawableRes
import com.belriria.student.model.core.LanguageRes

/** The profile header's background: the image of the course's parent language. */
object LanguageBackgrounds {
    @DrawableRes
    fun backgroundRes(languageRes: LanguageRes?): Int? = languageRes?.imageResId
}
