package app.rendato

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.level_chooser.RendaToEvent
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import model.AvatarModel
import model.LevelChooserResult

interface RendaToViewModel : BaseView, ActionSource<RendaToEvent> {
    fun getLoadingFlow(): StateFlow<Boolean>
    /**
     * Null means no mode yet; ModeSubscription and LevelProgressionsLoader both drop nulls.
     */
    fun getModeFlow(): StateFlow<RendaToMode?>
    fun getIsLoadingFlow(): StateFlow<Boolean>
    /**
     * IsCancelableSubscription passes each value to setSheetCancelable.
     */
    fun getIsCancelableFlow(): StateFlow<Boolean>
    fun getUserFlow(): StateFlow<User>
    /**
     * A value is replaced whenever a load emits, not merged.
     */
    fun getLevelProgressionsFlow(): StateFlow<List<AvatarModel<String>>>

    fun setMode(mode: RendaToMode)
    fun setSelectedLevel(selectedLevel: Int?)
    fun selectLevel(level: LevelChooserResult)
    fun dismissRendaTo()
    fun clearState()
}
