/*
 * Chat adapter helpers: a diff predicate and a factory that builds data-bound view holders.
 */
package app.chatbot

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ui.recyclerview.BindingViewHolder

/**
 * Gives true only when both commands are ChatbotErrorSubtype, and false for every other pair.
 */
val messageDiffCallback = { oldItem: ChatbotCommand, newItem: ChatbotCommand ->
    oldItem is ChatbotErrorSubtype && newItem is ChatbotErrorSubtype
}

/**
 * itemType is used directly as the layout resource id, and the inflated view is not attached to
 * parent here.
 */
val messageViewHolderFactory = {parent: ViewGroup, itemType: Int ->
    BindingViewHolder(
        parent,
        itemType,
        createFunction = { layoutInflater, parent, itemType ->
            DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, itemType, parent, false)
        }
    )
}
