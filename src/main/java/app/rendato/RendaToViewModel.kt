/*
 * Declares the level chooser's view-model contract: read-only StateFlows for the screen to
 * observe, callbacks for setting the mode, choosing a level and handling clicks, and an
 * ActionSource typed to RendaToEvent.
 */
package app.rendato

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.level_chooser.RendaToEvent
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import levels.LevelChooserResult

interface RendaToViewModel : BaseView, ActionSource<RendaToEvent> {
    val user: StateFlow<User?>
    val isLoading: StateFlow<Boolean>
    /**
     * This is nullable, and ModeSubscription filters out null before setting the button text.
     */
    val mode: StateFlow<RendaToMode?>
    val isCancelable: StateFlow<Boolean>
    val showPlacementTestButton: StateFlow<Boolean>
    val items: StateFlow<List<LevelChooserResult>>

    fun setMode(mode: RendaToMode)
    fun setSelectedLevel(selectedLevel: Int?)
    fun onItemClicked(item: LevelChooserResult)
    fun onContinueButtonClicked()
    fun onSolvePlacementTestButtonClicked()
}
