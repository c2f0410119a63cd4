/*
 * Base view holder whose subclasses supply bind() to show one item of type T.
 */
package ui.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

}
