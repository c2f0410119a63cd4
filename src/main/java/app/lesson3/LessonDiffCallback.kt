/*
 * Tells RecyclerView's DiffUtil which ListItem rows are the same entry and whether their contents
 * changed. Identity is the id plus the concrete class, while content comparison uses equals for
 * most types.
 */
package app.lesson3

import androidx.recyclerview.widget.DiffUtil

object LessonDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Rows of different classes never match, so every branch below compares two items of one
        // class.
        if (oldItem::class.java != newItem::class.java) return false

        return when {
            oldItem is ListItem.HeaderItem && newItem is ListItem.HeaderItem -> {
                oldItem == newItem
            }

            oldItem is ListItem.LessonGroupItem && newItem is ListItem.LessonGroupItem -> {
                oldItem == newItem
            }

            oldItem is ListItem.LevelContentLessonItem && newItem is ListItem.LevelContentLessonItem -> {
                oldItem == newItem
            }

            (oldItem is ListItem.NextLevelItem && newItem is ListItem.NextLevelItem) ||
                (oldItem is ListItem.PreviousLevelItem && newItem is ListItem.PreviousLevelItem) -> {
                // Adjacent-level rows, like load-page rows below, count as unchanged whenever
                // their ids and classes match, so DiffUtil reports no content change for them.
                true
            }

            oldItem is ListItem.LevelDropdownItem && newItem is ListItem.LevelDropdownItem -> {
                oldItem == newItem
            }

            oldItem is ListItem.ConversationGroupItem && newItem is ListItem.ConversationGroupItem -> {
                oldItem == newItem
            }

            oldItem is ListItem.EmptyItem && newItem is ListItem.EmptyItem -> {
                oldItem == newItem
            }

            oldItem is ListItem.LoadPageItem && newItem is ListItem.LoadPageItem -> {
                true
            }

            else -> {
                // Reached for any ListItem class not named above, so each new item type needs its
                // own branch here.
                throw IllegalStateException("Please add new item types as well!")
            }
        }
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.id == newItem.id && oldItem::class.java == newItem::class.java
    }
}
