package com.belriria.student.feature.dashboard.level_chooser

import android.os.Parcelable
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.parcelize.Parcelize

/** Why the level chooser is open. */
sealed class RendaToMode : Parcelable {

    /**
     * From the Learn tab or the profile; isSetDefaultLevelNeeded makes the sheet non-cancelable
     * until a level is chosen.
     */
    @Parcelize
    data class ChangeLevel(val isSetDefaultLevelNeeded: Boolean) : RendaToMode()

    /** From the practice tab; the chooser opens on previousLevelNameDetails' level. */
    @Parcelize
    data class SelectLevel(val previousLevelNameDetails: LevelNameDetails) : RendaToMode()
}
