package dashboard.profile

import androidx.annotation.ColorRes
import com.belriria.student.R

/**
 * The profile's three statistics cards (item_learning_progress); the card binding picks its
 * backgrounds by ordinal, so the order is fixed.
 */
enum class CardType(@ColorRes val textColor: Int) {
    TIME_SPENT_IN_APP(R.color.profile_card_time),
    STARS(R.color.profile_card_stars),
    STREAK(R.color.profile_card_streak),
}
