package com.belriria.student.feature.onboarding.story_intro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belriria.student.R

/**
 * The pages of the story intro, in order; the last page is the placement test or the onboarding
 * lesson. Each page has a title for kids, for the general courses and for the special English
 * courses.
 */
enum class StoryIntroStage(
    @DrawableRes val illustration: Int,
    @DrawableRes val icon: Int,
    @StringRes val kidsTitle: Int,
    @StringRes val generalTitle: Int,
    @StringRes val specialEnglishTitle: Int,
) {
    FIRST(
        R.drawable.story_intro_illustration_1, R.drawable.story_intro_icon_1,
        R.string.story_intro_first_kids, R.string.story_intro_first_general, R.string.story_intro_first_special_english
    ),
    SECOND(
        R.drawable.story_intro_illustration_2, R.drawable.story_intro_icon_2,
        R.string.story_intro_second_kids, R.string.story_intro_second_general, R.string.story_intro_second_special_english
    ),
    THIRD(
        R.drawable.story_intro_illustration_3, R.drawable.story_intro_icon_3,
        R.string.story_intro_third_kids, R.string.story_intro_third_general, R.string.story_intro_third_special_english
    ),
    PLACEMENT_TEST(
        R.drawable.story_intro_illustration_4, R.drawable.story_intro_icon_4,
        R.string.story_intro_placement_test_kids, R.string.story_intro_placement_test_general, R.string.story_intro_placement_test_special_english
    ),
    ONBOARDING_LESSON(
        R.drawable.story_intro_illustration_5, R.drawable.story_intro_icon_5,
        R.string.story_intro_onboarding_lesson_kids, R.string.story_intro_onboarding_lesson_general, R.string.story_intro_onboarding_lesson_special_english
    ),
}
