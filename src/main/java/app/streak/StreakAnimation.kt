package app.streak

import androidx.annotation.RawRes

/** The counter animation of an active streak group (0 when there is none) and how it runs. */
data class StreakAnimation(
    @RawRes val iconMode: Int,
    val lottieMode: AnimationMode,
)
