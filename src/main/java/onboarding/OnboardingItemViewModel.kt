/*
 * Contract between a questionnaire page and its view model: the page sets its step and passes taps
 * and choices in, then observes rows, selection, loading and one-off actions.
 */
package onboarding

import app.base.BaseView
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemAction
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import common.LearningItem
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

interface OnboardingItemViewModel : BaseView {
    val actionEvents: EventChannel<OnboardingItemAction>
    val selectedItem: StateFlow<LearningItem?>
    val isLoading: StateFlow<Boolean>
    val items: StateFlow<List<RendaToEvent>>
    /**
     * Tells the view model which questionnaire step it serves.
     */
    fun setStep(argument: OnboardingItemStep)
    fun onItemClicked(item: RendaToEvent)
    fun onChangeOrKeepSourceLanguageChoice(choice: Choice)
    fun onContinueButtonClicked()
}
