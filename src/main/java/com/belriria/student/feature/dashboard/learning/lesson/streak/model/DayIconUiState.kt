package com.belriria.student.feature.dashboard.learning.lesson.streak.model

import androidx.annotation.DrawableRes
import app.streak.DayAnimation

data class DayIconUiState(
    @DrawableRes val iconRes: Int,
    val animation: DayAnimation,
)
