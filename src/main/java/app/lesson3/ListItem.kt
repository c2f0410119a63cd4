/*
 * Models each row of a sectioned lesson list as one subtype of a sealed class, so a consumer can
 * branch exhaustively on the row kind. Every row passes an id and a loading flag to the base
 * constructor, and rows with no natural id pass fixed values at the bottom of the Long range.
 * Level and lesson rows also implement small interfaces, so code can read their shared fields
 * without knowing the concrete type. Equality comes either from data classes or from hand-written
 * equals and hashCode.
 */
package app.lesson3

import app.level.model.LessonImage
import app.level.model.LessonType2
import app.level.model.LevelContentHeaderIcon
import app.lesson2.LessonStatusDetails
import app.lesson2.SolutionStatus
import com.belriria.student.model.user.LevelNameDetails

/**
 * Subtypes that redeclare id and isLoading as constructor overrides make them data-class
 * properties, so they take part in generated equals. Subtypes that pass constants keep the base
 * values out of equality.
 */
sealed class ListItem(open val id: Long, open val isLoading: Boolean) {

    data class ConversationGroupItem(
        val title: String,
        override val id: Long,
        override val isLoading: Boolean,
    ) :
        ListItem(id, isLoading) {

        // Output and hash follow the id, isLoading, title order.
        override fun hashCode(): Int = (id.hashCode() * 31 + isLoading.hashCode()) * 31 + title.hashCode()

        /**
         * Generated equals still compares title, id and isLoading, the same three values the
         * custom hash uses, so equal items hash alike.
         */
        override fun toString(): String = "ConversationGroupItem(id=$id, isLoading=$isLoading, title=$title)"
    }

    /**
     * Uses Long.MIN_VALUE as its id. LevelDropdownItem and LoadPageItem use MIN_VALUE + 1 and
     * MIN_VALUE + 2, so these three fixed ids never collide with each other.
     */
    data class EmptyItem(val content: EmptyState) : ListItem(Long.MIN_VALUE, false)

    data class HeaderItem(
        override val id: Long,
        override val isLoading: Boolean,
        val title: String,
        val subTitle: String?,
        val currentStars: Int?,
        val maxStars: Int?,
        val levelContentHeaderIcon: LevelContentHeaderIcon,
        val type: Section
    ) : ListItem(id, isLoading)

    interface LevelItem {
        val title: String
        val subTitle: String
        val isLocked: Boolean
        val isPreviousLevel: Boolean
    }

    data class PreviousLevelItem(
        override val title: String,
        override val subTitle: String,
        override val id: Long
    ) : ListItem(id, false),
        LevelItem {
        /**
         * Both flags are declared in the body rather than the constructor, so generated equals
         * ignores them. Because they are constants, equality still depends on id, title and
         * subTitle alone.
         */
        override val isLocked: Boolean = false
        override val isPreviousLevel: Boolean = true

        // Output and hash follow the id, title, subTitle, isLocked order.
        override fun hashCode(): Int =
            ((id.hashCode() * 31 + title.hashCode()) * 31 + subTitle.hashCode()) * 31 + isLocked.hashCode()

        override fun toString(): String =
            "PreviousLevelItem(id=$id, title=$title, subTitle=$subTitle, isLocked=$isLocked)"
    }

    data class NextLevelItem(
        override val id: Long,
        override val title: String,
        override val subTitle: String,
        override val isLocked: Boolean
    ) : ListItem(id, false), LevelItem {
        /**
         * This body property is likewise outside generated equals. isLoading is always false
         * through the base constructor.
         */
        override val isPreviousLevel = false
    }

    /**
     * The two counts default to 0, so a group built without them reads as zero of zero lessons
     * completed.
     */
    data class LessonGroupItem(
        override val id: Long,
        override val isLoading: Boolean,
        val title: String,
        val subTitle: String,
        val lessonGroupNumber: Int,
        val lessonCount: Int = 0,
        val completedLessonCount: Int = 0,
        val colorScheme: ColorTheme,
        val leftImage: LessonImage?,
        val rightImage: LessonImage?
    ) : ListItem(id, isLoading)

    /**
     * Repeats isLoading but not id, so code holding only this interface cannot read the row id.
     */
    interface LevelContentItem {
        val isLoading: Boolean
        val title: String
        val subTitle: String?
        val lessonType: LessonType2
        val starsCount: Int?
        val solutionStatus: SolutionStatus
        val isLocked: Boolean
        val lineDecoratorAppearance: LineDecoratorAppearance
        val nextLessonButtonType: NextLessonButtonType?
        val solutionPercentage: Int?
        val chatbotCharacter: String?
        val chatbotAvatarUrl: String?
        val targetLanguageCode: String?
    }

    /**
     * shouldAnimateLockIcon and statusDetails are not part of LevelContentItem, but as constructor
     * properties they still affect equality and hashing.
     */
    data class LevelContentLessonItem(
        override val id: Long,
        override val isLoading: Boolean,
        override val title: String,
        override val subTitle: String? = null,
        override val lessonType: LessonType2,
        override val starsCount: Int? = null,
        override val solutionStatus: SolutionStatus,
        override val isLocked: Boolean,
        val shouldAnimateLockIcon: Boolean,
        override val lineDecoratorAppearance: LineDecoratorAppearance,
        override val nextLessonButtonType: NextLessonButtonType? = null,
        override val solutionPercentage: Int? = null,
        override val chatbotCharacter: String? = null,
        override val chatbotAvatarUrl: String? = null,
        override val targetLanguageCode: String? = null,
        val statusDetails: LessonStatusDetails? = null
    ) : ListItem(id, isLoading), LevelContentItem

    class LevelDropdownItem(
        val levelNameDetails: LevelNameDetails,
        val showLevelDropdown: Boolean,
    ) : ListItem(-9223372036854775807L, false) {
        /**
         * Always true. The hand-written equals, hashCode and toString below still include it
         * alongside both constructor values, while the constant base id and isLoading are left
         * out.
         */
        val showSearchIcon = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LevelDropdownItem) return false
            return levelNameDetails == other.levelNameDetails &&
                showSearchIcon == other.showSearchIcon &&
                showLevelDropdown == other.showLevelDropdown
        }

        override fun hashCode(): Int =
            (levelNameDetails.hashCode() * 31 + showSearchIcon.hashCode()) * 31 + showLevelDropdown.hashCode()

        override fun toString(): String =
            "LevelDropdownItem(levelNameDetails=$levelNameDetails, showSearchIcon=$showSearchIcon, showLevelDropdown=$showLevelDropdown)"
    }

    object LoadPageItem : ListItem(-9223372036854775806L, false) {
        /**
         * Only one instance of an object exists, so the identity check already decides equality.
         */
        override fun equals(other: Any?): Boolean = this === other || other is LoadPageItem

        /**
         * A fixed hash stays consistent with equals for the single instance.
         */
        override fun hashCode(): Int = 335205892

        override fun toString(): String = "LoadPageItem"
    }
}
