package messagetooltip

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.belriria.student.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/**
 * The tooltip over the record button after a message failed: a long tap sends it again.
 */
class LongTapTooltipFactory(private val kind: Int) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context)
            .setTextResource(R.string.chatbot_long_tap_tooltip)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setPadding(12)
            .setLifecycleOwner(lifecycle)
            .build()
}
