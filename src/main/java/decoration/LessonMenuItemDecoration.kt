package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider between the menu's rows. */
class LessonMenuItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
