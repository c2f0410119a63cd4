package app.faq

import com.belriria.student.R

/**
 * The questions the paywall and the shop answer in an info sheet; titleRes is the question.
 */
sealed class FaqItem(val titleRes: Int) {
    data object ProVsFree : FaqItem(R.string.info_faq_pro_vs_free_title)
    data object SevenDayTrial : FaqItem(R.string.info_faq_7_day_trial_title)
    data object MultipleDevices : FaqItem(R.string.info_faq_multiple_devices_title)
    data object GiftPro : FaqItem(R.string.info_faq_gift_pro_title)
    data object WhyChoose : FaqItem(R.string.info_faq_why_choose_pro_title)
}
