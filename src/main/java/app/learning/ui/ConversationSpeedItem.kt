/*
 * Models the five playback speed rows. Each subclass fixes a row id from 0 to 4, a title string,
 * whether a play button is shown (every row except Default), and the speed mode it stands for. The
 * current mode is passed in so that each row can work out whether it is selected.
 */
package app.learning.ui

import com.belriria.student.R
import items.StatusItem
import app.datastore.AppSettings

sealed class ConversationSpeedItem(
    override val id: Long,
    val titleStringRes: Int,
    val hasPlayButton: Boolean,
    val speedMode: AppSettings.SpeedMode,
    currentSpeedMode: AppSettings.SpeedMode
) : StatusItem {
    /**
     * This is computed once at construction, so a change of current mode needs new items; for
     * example, Slow(SLOW) is selected while Fast(SLOW) is not.
     */
    val isSelected: Boolean = currentSpeedMode == speedMode

    /**
     * Data-class equality covers only the current mode, so two Default rows are equal exactly when
     * they were built with the same current mode.
     */
    data class Default(
        private val currentSpeedMode: AppSettings.SpeedMode
    ) : ConversationSpeedItem(0, R.string.label_default_speed, false, AppSettings.SpeedMode.DEFAULT, currentSpeedMode)
    data class Slow(
        private val currentSpeedMode: AppSettings.SpeedMode
    ) : ConversationSpeedItem(1, R.string.label_slow, true, AppSettings.SpeedMode.SLOW, currentSpeedMode)
    data class Normal(
        private val currentSpeedMode: AppSettings.SpeedMode
    ) : ConversationSpeedItem(2, R.string.label_normal, true, AppSettings.SpeedMode.NORMAL, currentSpeedMode)
    data class Fast(
        private val currentSpeedMode: AppSettings.SpeedMode
    ) : ConversationSpeedItem(3, R.string.label_fast, true, AppSettings.SpeedMode.FAST, currentSpeedMode)
    data class VeryFast(
        private val currentSpeedMode: AppSettings.SpeedMode
    ) : ConversationSpeedItem(4, R.string.label_very_fast, true, AppSettings.SpeedMode.VERY_FAST, currentSpeedMode)
}
