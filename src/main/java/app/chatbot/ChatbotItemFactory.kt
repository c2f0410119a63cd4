/*
 * Acts as a two-argument function whose behaviour depends on kind: 0 builds chat list view holders
 * for a ChatbotFragment, and any other kind appends coroutine context elements to an array. The
 * constructor values are cast according to kind, so wrong types throw ClassCastException.
 */
package app.chatbot

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import ui.recyclerview.BindingViewHolder

class ChatbotItemFactory(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Function2<Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            val fragment = first as ChatbotFragment
            val rv = second as RecyclerView
            val group = p1 as ViewGroup
            val viewType = p2 as Int

            // View types 0 to 6 each map to one layoutId value; any other view type throws
            // IllegalArgumentException.
            val layoutRes = when (viewType) {
                0 -> 2131558588
                1 -> 2131558589
                2 -> 2131558593
                3 -> 2131558592
                4 -> 2131558590
                5 -> 2131558591
                6 -> 2131558583
                else -> throw IllegalArgumentException("Wrong itemView type")
            }

            BindingViewHolder<ChatItem>(
                group = group,
                layoutId = layoutRes,
                onChanged = { binding, item -> ChatbotListBinder(fragment, rv, 0).invoke(binding, item) }
            )
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val coroutineContext = first as Array<CoroutineContext>
            val xSlot = second as Ref.IntRef
            val elem = p2 as CoroutineContext.Element
            // Successive calls fill the array in order: an index of 0 stores the element in slot 0
            // and becomes 1, and an index past the array's end throws.
            coroutineContext[xSlot.element] = elem
            xSlot.element++
            Unit
        }
    }
}
