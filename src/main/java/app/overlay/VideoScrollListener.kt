/*
 * Pauses every looping video inside the list's attached rows when a drag or fling begins, and
 * resumes them 500 ms after scrolling goes idle. The list is remembered on the first scroll state
 * change, so playback control does nothing before that. detach cancels any pending resume and
 * drops the list reference.
 */
package app.overlay

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.util.view.LoopingRawVideoView

class VideoScrollListener : RecyclerView.OnScrollListener() {
    companion object {
        private const val RESUME_DELAY_MS = 500L
    }
    private var recyclerView: RecyclerView? = null
    private val handler = Handler(Looper.getMainLooper())
    private val resumeRunnable = Runnable { setVideosPlaying(true) }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Cached so the delayed resume runnable can reach the list later.
        this.recyclerView = recyclerView
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                handler.postDelayed(resumeRunnable, RESUME_DELAY_MS)
            }
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                // Cancelling first stops a pending resume from restarting videos mid-scroll.
                handler.removeCallbacks(resumeRunnable)
                setVideosPlaying(false)
            }
        }
    }

    fun detach() {
        handler.removeCallbacks(resumeRunnable)
        recyclerView = null
    }

    fun setVideosPlaying(shouldPlay: Boolean) {
        val rv = recyclerView ?: return
        // Only children currently attached to the list are visited, not every adapter item.
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            // Depth-first search through each row's view tree. Finding a LoopingRawVideoView stops
            // the descent, so its own children are not searched.
            val videos = buildList<LoopingRawVideoView> {
                val queue = ArrayDeque<View>()
                queue.addLast(child)
                while (queue.isNotEmpty()) {
                    val current = queue.removeLast()
                    when (current) {
                        is LoopingRawVideoView -> add(current)
                        is ViewGroup -> {
                            for (j in 0 until current.childCount) {
                                queue.addLast(current.getChildAt(j))
                            }
                        }
                    }
                }
            }
            for (video in videos) {
                if (shouldPlay) {
                    video.resumePlayback()
                } else {
                    video.pausePlayback()
                }
            }
        }
    }

}
