package practice.lessons

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2

class PracticeItemAnimator : h_2() {
    override fun z(holder: RecyclerView.D_2?): Boolean {
        // Holders of view type 4 skip the default handling
        if(holder?.f == 4) {
            // Only view type 4 runs these two calls and returns false. Other holders go to the
            // superclass and return true.
            j(holder)
            h(holder)
            return false
        } else {
            super.z(holder)
        }
        return true
    }
}
