package purchase

/**
 * The activity an activity result came back to.
 */
enum class ActivityRequestSource {
    SHOP
}
