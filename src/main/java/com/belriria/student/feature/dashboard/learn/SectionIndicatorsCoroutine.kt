/*
 * Builds one SectionIndicator for each Topic or BonusLessonsGroup, pairing its position in the
 * full list with its title.
 */
package com.belriria.student.feature.dashboard.learn

import app.dashboard.learn.SectionIndicator
import app.level.model.LevelItem

internal fun sectionIndicators(
    items: List<LevelItem>
): List<SectionIndicator> {
    // The index comes from the unfiltered list, so [Topic A, lesson, Bonus B] gives (0, A) and (2,
    // B).
    return items.filter { levelItem -> (levelItem is LevelItem.Topic || levelItem is LevelItem.BonusLessonsGroup) }
        .map {levelItem ->
            val itemIndex = items.indexOf(levelItem)
            val title = when (levelItem) {
                is LevelItem.Topic -> {
                    levelItem.title
                }
                is LevelItem.BonusLessonsGroup -> {
                    levelItem.title
                }
                else -> {
                    // This branch is unreachable because the filter keeps only these two types.
                    throw IllegalArgumentException("")
                }
            }

            SectionIndicator(itemIndex, title)
        }
}
