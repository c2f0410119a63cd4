package app.practice.coroutines

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class NoAnimationItemAnimator : DefaultItemAnimator() {
    // Items of view type 1 are added at once, without an animation
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        // Returning false means no pending animation, so the start and finish dispatches must both
        // run here to keep the animator's bookkeeping balanced.
        return if (holder != null && holder.itemViewType == 1) {
            dispatchAddStarting(holder)
            dispatchAddFinished(holder)
            false
        } else {
            // Other view types keep the default add animation.
            super.animateAdd(holder)
            true
        }
    }
}
