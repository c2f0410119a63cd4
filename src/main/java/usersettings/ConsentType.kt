/*
 * Names each per-user boolean option held in the server's settings. Its key is the string under
 * which UserSettingsRepositoryImpl sends the flag and stores it as a preference.
 */
package usersettings

/**
 * The per-user flags kept in the server's settings (consents, intros and tooltips already shown),
 * each under its option key.
 */
enum class ConsentType(val key: String) {
    /**
     * Stored values are found only by these key strings, so renaming one makes observeConsent fall
     * back to its default for users who already had it set.
     */
    MARKETING_CONSENT_ACCEPTED("marketing_consent_accepted"),
    ANALYTICAL_CONSENT_ACCEPTED("analytical_consent_accepted"),
    CONSENT_MODE_REQUEST_SHOWN("consent_mode_request_shown"),
    /**
     * Shown-once markers for intros, so they are not shown again.
     */
    STREAK_INTRO_SHOWN("streak_intro_shown"),
    STREAK_WIDGET_INTRO_SHOWN("streak_widget_intro_shown"),
    /**
     * A playback preference rather than a marker, kept as a boolean like the rest.
     */
    SLOW_AUDIO_PLAYBACK("slow_audio_playback"),
    /**
     * Shown-once markers for the Learn tab tooltip flows.
     */
    HOME_PROGRESS_TOOLTIP_FLOW_SHOWN("home_progress_tooltip_flow_shown"),
    HOME_COMPONENTS_TOOLTIP_FLOW_SHOWN("home_components_tooltip_flow_shown"),
    HOME_UPDATE_COMPONENTS_TOOLTIP_FLOW_SHOWN("home_update_components_tooltip_flow_shown"),
    VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN("validation_sheet_dragging_tooltip_shown"),
    /**
     * App-state flags kept alongside the consents in the same settings.
     */
    FIRST_TIME_ISLAND_ANALYTICS_SENT("first_time_island_analytics_sent"),
    LAST_ENGLISH_IS_KIDS("last_english_is_kids"),
    SHOW_REX_NEW_APP_REVIEW("show_rex_new_app_review"),
    REGISTERED_WITH_AT_LEAST_APP_VERSION_5("registered_with_at_least_app_version_5"),
    NOTIFICATION_SEEN("notification_seen"),
    NEED_TO_SEND_CHARGED_ALERT("need_to_send_charged_alert"),
    CHATBOT_TUTORIAL_FINISHED("chatbot_tutorial_finished"),
    AI_CHATBOT_TOOLTIP_SHOWN("ai_chatbot_tooltip_shown")
}
