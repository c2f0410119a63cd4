/*
 * Makes added items of view type 4 appear without animation, while other additions use the default
 * animation.
 */
package practice.lessons

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator

class PracticeItemAnimator : DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        // Holders of view type 4 skip the default handling
        if(holder?.itemViewType == 4) {
            dispatchAnimationStarted(holder)
            dispatchAnimationFinished(holder)
            // Returning false tells RecyclerView no pending animation needs running for this
            // holder.
            return false
        } else {
            super.animateAdd(holder)
        }
        return true
    }
}
