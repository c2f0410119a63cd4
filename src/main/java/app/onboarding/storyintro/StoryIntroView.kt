/*
 * Describes a story intro screen that shows stages and reports when one finishes. It exposes the
 * stage and the title and subtitle resource ids as state flows, and emits StoryIntroAction values.
 */
package app.onboarding.storyintro

import app.base.BaseView
import app.actions.ActionSource
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import kotlinx.coroutines.flow.StateFlow

interface StoryIntroView : BaseView, ActionSource<StoryIntroAction> {
    fun showStage(stage: StoryIntroStage)
    fun getStageFlow(): StateFlow<StoryIntroStage?>
    fun onStageFinished()
    fun getTitleResIdFlow(): StateFlow<Int>
    fun getSubtitleResIdFlow(): StateFlow<Int>
}
