package app.action

/**
 * Kinds of notification, by the type code the server and pushes send. UNKNOWN stands for a code
 * no entry has.
 */
enum class NotificationType(val type: Int) {
    UNKNOWN(0),
    CLASSROOM_MESSAGE(1),
    SALES(2),
    WEEKEND_SALE(3),
    FORCE_UPDATE(4),
    DKT_OFFBOARDING(5);

    /**
     * The kinds shown from their own title, message and buttons, which must therefore be present.
     */
    fun isSimpleNotification(): Boolean = this == FORCE_UPDATE || this == DKT_OFFBOARDING
}
