package expressionspanel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.belriria.student.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/**
 * The tooltip under the AI chatbot's expressions panel, shown once to point at it.
 */
class ExpressionsTooltipFactory(private val kind: Int) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context)
            .setTextResource(R.string.chatbot_expressions_tooltip)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setPadding(12)
            .setLifecycleOwner(lifecycle)
            .build()
}
