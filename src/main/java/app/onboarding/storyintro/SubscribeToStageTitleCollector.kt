/*
 * Sets the fragment's title view to the text of the given string resource id.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment

class SubscribeToStageTitleCollector(
    private val fragment: StoryIntroFragment,
    private val titleResId: Int
) {
    fun run() = with(fragment) {
        binding.titleView.text = requireContext().getString(titleResId)
    }
}
