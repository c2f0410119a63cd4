/*
 * Enumerates event attribute keys. Each constant carries the snake_case string sent as the key,
 * toString returns that string, and equalsName compares against it.
 */
package singular;

public enum SngAttribute {

    sngAttrFromDate("sng_attr_from_date"),
    sngAttrToDate("sng_attr_to_date"),
    sngAttrAchievementId("sng_attr_achievement_id"),
    sngAttrContent("sng_attr_content"),
    sngAttrContentId("sng_attr_content_id"),
    sngAttrContentList("sng_attr_content_list"),
    sngAttrContentType("sng_attr_content_type"),
    sngAttrCouponCode("sng_attr_coupon_code"),
    sngAttrDeepLink("sng_attr_deep_link"),
    sngAttrEventEnd("sng_attr_event_end"),
    sngAttrEventStart("sng_attr_event_start"),
    sngAttrHotelScore("sng_attr_hotel_score"),
    sngAttrItemDescription("sng_attr_item_description"),
    sngAttrItemPrice("sng_attr_item_price"),
    sngAttrLevel("sng_attr_level"),
    sngAttrCountry("sng_attr_country"),
    sngAttrRegion("sng_attr_region"),
    sngAttrMax("sng_attr_max"),
    sngAttrNewVersion("sng_attr_new_version"),
    sngAttrOrigin("sng_attr_origin"),
    sngAttrPaymentInfoAvailable("sng_attr_payment_info_available"),
    sngAttrQuantity("sng_attr_quantity"),
    sngAttrRating("sng_attr_rating"),
    sngAttrRegistrationMethod("sng_attr_registration_method"),
    sngAttrReviewText("sng_attr_review_text"),
    sngAttrScore("sng_attr_score"),
    sngAttrSearchString("sng_attr_search_string"),
    sngAttrSubscriptionId("sng_attr_subscription_id"),
    sngAttrSuccess("sng_attr_success"),
    sngAttrTransactionId("sng_attr_transaction_id"),
    sngAttrTutorialId("sng_attr_tutorial_id"),
    sngAttrValid("sng_attr_valid"),
    sngAttrLimitDataSharing("sng_attr_limit_data_sharing");

    /**
     * Each constant's key is distinct and equals "sng_attr_" followed by the constant name in
     * snake case.
     */
    private final String name;

    private SngAttribute(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match: sngAttrLevel.equalsName("sng_attr_level") is true, while
     * "SNG_ATTR_LEVEL" and null both give false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    /**
     * Returns the key, not the constant name, so valueOf(toString()) throws
     * IllegalArgumentException; for example, valueOf("sng_attr_level") throws.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
