/*
 * Rebinds the fragment's YouTube player each time the view model's video flow emits. The call
 * suspends for as long as collection runs.
 */
package app.exercise

import androidx.lifecycle.lifecycleScope
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment

suspend fun subscribeToVideo(fragment: YouTubeChooserFragment) {
    // The emitted value is ignored, and every emission rebinds with the same view model, player
    // view, view lifecycle, lifecycle scope and context.
    fragment.viewModel.video.collect { _ ->
        fragment.youTubePlayerBinding.bind(
            fragment.viewModel,
            fragment.binding.youtubePlayerLayout.youtubePlayer,
            fragment.viewLifecycleOwner.lifecycle,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.context
        )
    }
}
