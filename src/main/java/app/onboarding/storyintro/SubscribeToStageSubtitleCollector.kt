/*
 * Sets the loading button's text from a string resource id. An id that is not a string resource
 * makes getString throw.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment

class SubscribeToStageSubtitleCollector(
    private val fragment: StoryIntroFragment,
    private val subtitleResId: Int
) {
    fun run() = with(fragment) {
        binding.loadingButton.setText(requireContext().getString(subtitleResId))
    }
}
