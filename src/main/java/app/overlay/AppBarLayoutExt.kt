package app.overlay

import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar starts flat and lifts only as its scroll listener (AppBarScrollListener) sets its
 * elevation, not through Material's own lift-on-scroll.
 */
fun AppBarLayout.setupLiftOnScroll() {
    isLiftOnScroll = false
    elevation = 0f
}
