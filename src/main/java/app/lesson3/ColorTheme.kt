/*
 * Names a fixed set of color palettes, each bundling five Android color resource ids for a themed
 * card: border, card background, subtitle, title and an indicator tint. Callers pick an entry and
 * resolve its ids through a Context or Resources, since the enum holds only ids and never resolved
 * colors.
 */
package app.lesson3

import com.belriria.student.R

import androidx.annotation.ColorRes

/**
 * The constructor order is border, card, subtitle, title, indicator. Every entry below passes its
 * stroke, bg, title, title and dark resources in that order, so subtitle and title always share
 * one color.
 */
enum class ColorTheme(
    @ColorRes val borderColor: Int,
    @ColorRes val cardColor: Int,
    @ColorRes val subtitleColor: Int,
    @ColorRes val titleColor: Int,
    @ColorRes val indicatorColor: Int,
) {
    /**
     * HONEY is the palette the loading placeholder lesson group uses.
     */
    HONEY(
        R.color.honey_stroke,
        R.color.honey_bg,
        R.color.honey_title,
        R.color.honey_title,
        R.color.honey_dark
    ),
    RED(
        R.color.red_stroke,
        R.color.red_bg,
        R.color.red_title,
        R.color.red_title,
        R.color.red_dark
    ),
    BLUE(
        R.color.blue_stroke,
        R.color.blue_bg,
        R.color.blue_title,
        R.color.blue_title,
        R.color.blue_dark
    ),
    GREEN(
        R.color.green_stroke,
        R.color.green_bg,
        R.color.green_title,
        R.color.green_title,
        R.color.green_dark
    ),
    YELLOW(
        R.color.yellow_stroke,
        R.color.yellow_bg,
        R.color.yellow_title,
        R.color.yellow_title,
        R.color.yellow_dark
    ),
    BLUSH(
        R.color.blush_stroke,
        R.color.blush_bg,
        R.color.blush_title,
        R.color.blush_title,
        R.color.blush_dark
    ),
    JUNGLE(
        R.color.jungle_stroke,
        R.color.jungle_bg,
        R.color.jungle_title,
        R.color.jungle_title,
        R.color.jungle_dark
    ),
    MINT(
        R.color.mint_stroke,
        R.color.mint_bg,
        R.color.mint_title,
        R.color.mint_title,
        R.color.mint_dark
    ),
    TEAL(
        R.color.teal_stroke,
        R.color.teal_bg,
        R.color.teal_title,
        R.color.teal_title,
        R.color.teal_dark
    ),
    ICE(
        R.color.ice_stroke,
        R.color.ice_bg,
        R.color.ice_title,
        R.color.ice_title,
        R.color.ice_dark
    ),
    SEPIA(
        R.color.sepia_stroke,
        R.color.sepia_bg,
        R.color.sepia_title,
        R.color.sepia_title,
        R.color.sepia_dark
    ),
    PURPLE(
        R.color.purple_stroke,
        R.color.purple_bg,
        R.color.purple_title,
        R.color.purple_title,
        R.color.purple_dark
    ),
    ORANGE(
        R.color.orange_stroke,
        R.color.orange_bg,
        R.color.orange_title,
        R.color.orange_title,
        R.color.orange_dark
    ),
    PLUM(
        R.color.plum_stroke,
        R.color.plum_bg,
        R.color.plum_title,
        R.color.plum_title,
        R.color.plum_dark,
    ),
    /**
     * A trailing comma after the last argument is allowed in Kotlin and changes no value; the
     * semicolon ends the entry list before the class body.
     */
    GOLD(
        R.color.gold_stroke,
        R.color.gold_bg,
        R.color.gold_title,
        R.color.gold_title,
        R.color.gold_dark,
    );

    /**
     * An empty companion object gives ColorTheme.Companion as a receiver, so extension functions
     * can be called on ColorTheme itself.
     */
    companion object
}
