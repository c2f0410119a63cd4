package chatbotpanels

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.belriria.student.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/**
 * The tooltip over a bot message's translate icon, introducing translations; it goes when the
 * fragment's view does.
 */
class TranslationsTooltipFactory(private val fragment: Fragment, private val kind: Int) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context)
            .setTextResource(R.string.chatbot_translations_tooltip)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setPadding(12)
            .setLifecycleOwner(lifecycle ?: fragment.viewLifecycleOwner)
            .build()
}
