/*
 * Each choice sheet is one parcelable subtype. Its constructor fixes the primary and secondary
 * button labels, and the text getter picks the question. Only MissingGoogleMicrophonePermission
 * carries data, the permission; every other subtype is an object.
 */
package com.belriria.student.feature.choice_dialog

import android.os.Parcelable
import androidx.annotation.StringRes
import com.belriria.student.R
import kotlinx.parcelize.Parcelize

/**
 * What the choice sheet asks. The primary button takes the choice the sheet is about; the
 * secondary one declines it. A sheet that must be answered cannot be cancelled.
 */
sealed class ChoiceType(
    @StringRes val primaryButtonLabel: Int,
    @StringRes val secondaryButtonLabel: Int,
    val isCancellable: Boolean = true,
) : Parcelable {

    @Parcelize
    data object LearnFromTargetLanguage : ChoiceType(R.string.choice_keep_source_language, R.string.choice_learn_from_target_language)

    /**
     * Logout, ClearCache and DeleteUser each decline with the shared cancel label. Only their
     * primary labels and question texts tell them apart.
     */
    @Parcelize
    data object Logout : ChoiceType(R.string.choice_log_out, R.string.cancel)

    @Parcelize
    data object ClearCache : ChoiceType(R.string.choice_clear_cache, R.string.cancel)

    @Parcelize
    data object DeleteUser : ChoiceType(R.string.choice_delete_user, R.string.cancel)

    @Parcelize
    data object ChangeB2CProfile : ChoiceType(R.string.choice_change_profile, R.string.cancel)

    /**
     * Shares both its question text and its primary label with ChangeB2CProfile, but declines with
     * the keep-old-profile label instead of cancel.
     */
    @Parcelize
    data object ChangeDktProfile : ChoiceType(R.string.choice_change_profile, R.string.choice_keep_old_profile)

    /**
     * The two missing-app sheets use the same pair of button labels; only their question texts
     * differ.
     */
    @Parcelize
    data object MissingSpeechRecognizerService : ChoiceType(R.string.choice_download, R.string.cancel)

    @Parcelize
    data object MissingGoogleApp : ChoiceType(R.string.choice_download, R.string.cancel)

    /** The speech service lacks the microphone permission; its settings page grants it. */
    @Parcelize
    data class MissingGoogleMicrophonePermission(val permission: String) : ChoiceType(R.string.choice_open_settings, R.string.cancel)

    /**
     * Here the primary label keeps the user in the lesson and the secondary one leaves it. The
     * timer variant uses the same pair with its own text.
     */
    @Parcelize
    data object LeaveLessonConfirmation : ChoiceType(R.string.choice_stay_in_lesson, R.string.choice_leave_lesson)

    /** Leaving while the lesson timer runs. */
    @Parcelize
    data object LeaveLessonConfirmationForTimer : ChoiceType(R.string.choice_stay_in_lesson, R.string.choice_leave_lesson)

    @Parcelize
    data object EnablePushNotifications : ChoiceType(R.string.choice_enable_notifications, R.string.choice_not_now)

    /**
     * This is the only subtype that passes isCancellable = false; every other sheet keeps the
     * default of true.
     */
    @Parcelize
    data object MarketingAndAnalyticalConsent : ChoiceType(R.string.choice_accept, R.string.choice_decline, isCancellable = false)

    /** The sheet's question (HTML; its links go to the sheet's link handler). */
    @get:StringRes
    val text: Int
        get() = when (this) {
            // The when has no else branch, so adding a subtype without giving it a text here fails
            // to compile. The object branches match by equality, while the permission sheet, being
            // a data class, needs an is check.
            LearnFromTargetLanguage -> R.string.choice_text_learn_from_target_language
            Logout -> R.string.choice_text_log_out
            ClearCache -> R.string.choice_text_clear_cache
            DeleteUser -> R.string.choice_text_delete_user
            // Both profile-change sheets show the same question.
            ChangeB2CProfile, ChangeDktProfile -> R.string.choice_text_change_profile
            MissingSpeechRecognizerService -> R.string.choice_text_missing_speech_service
            MissingGoogleApp -> R.string.choice_text_missing_google_app
            is MissingGoogleMicrophonePermission -> R.string.choice_text_microphone_permission
            LeaveLessonConfirmation -> R.string.choice_text_leave_lesson
            LeaveLessonConfirmationForTimer -> R.string.choice_text_leave_lesson_timer
            EnablePushNotifications -> R.string.choice_text_enable_notifications
            MarketingAndAnalyticalConsent -> R.string.choice_text_consent
        }
}
