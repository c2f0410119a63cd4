package recyclerview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Lifts appBar (its elevated look) while the list is scrolled away from its top, for as long as
 * owner's lifecycle lasts.
 */
fun RecyclerView.liftAppBarOnScroll(owner: LifecycleOwner, appBar: AppBarLayout) {
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            appBar.setLifted(recyclerView.canScrollVertically(-1))
        }
    }
    addOnScrollListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeOnScrollListener(listener)
        }
    })
}
