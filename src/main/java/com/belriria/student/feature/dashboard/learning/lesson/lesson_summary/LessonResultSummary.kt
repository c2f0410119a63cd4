/*
 * Holds the outcome of a finished lesson and carries it between Android components as a
 * Parcelable. writeToParcel writes every property in declaration order, and each nullable number,
 * boolean, list or nested object is preceded by an int marker: 0 for null, 1 for present.
 * CREATOR.createFromParcel reads the same sequence back in the same order. Both methods must
 * change together: adding, removing or reordering one property on only one side shifts every later
 * read and corrupts the rest of the object. Nested SkillType, Expression, User and SalesInfo
 * values are written by their own writeToParcel and read by their own creators.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.SkillType
import com.belriria.student.model.user.User
import kotlinx.parcelize.parcelableCreator

/**
 * Only showInAppReview and showLessonFeedback have no default, so every caller must pass them and
 * may leave the rest null.
 */
@KeepName
data class LessonResultSummary(
    val previouslyReachedStars: Int? = null,
    val actualReachedStars: Int? = null,
    val correctAnswers: Int? = null,
    val totalAnswers: Int? = null,
    val solutionPercentage: Int? = null,
    val collectedXP: Int? = null,
    val skillTypes: List<SkillType>? = null,
    val learnedExpressions: List<Expression>? = null,
    val user: User? = null,
    val recommendedLevel: Int? = null,
    val recommendedLevelSubTitle: String? = null,
    val recommendedLevelTitle: String? = null,
    val showInAppReview: Boolean,
    val showLessonFeedback: Boolean,
    val isSuccessful: Boolean? = null,
    val hintText : String? = null,
    val salesInfo: SalesInfo? = null
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LessonResultSummary> {
        override fun createFromParcel(parcel: Parcel): LessonResultSummary {
            // Each nullable Int takes one or two ints. For example, null stars were written as 0,
            // so only the marker is read and the result is null. Three stars were written as 1
            // then 3, so the marker 1 triggers a second read that returns 3.
            val previouslyReached = parcel.readInt()
            val previouslyReachedStars: Int? =
                if (previouslyReached == 0) null else parcel.readInt()
            val reachedStars = parcel.readInt()
            val actualReachedStars: Int? = if (reachedStars == 0) null else parcel.readInt()
            val correct = parcel.readInt()
            val correctAnswers: Int? = if (correct == 0) null else parcel.readInt()
            val total = parcel.readInt()
            val totalAnswers: Int? = if (total == 0) null else parcel.readInt()
            val solution = parcel.readInt()
            val solutionPercentages: Int? = if (solution == 0) null else parcel.readInt()
            val collected = parcel.readInt()
            val collectedXP: Int? = if (collected == 0) null else parcel.readInt()
            val skillExist = parcel.readInt()
            // The count follows the marker, so an empty list written as 1, 0 comes back as an
            // empty list rather than null.
            val skillTypes: ArrayList<SkillType>? = if (skillExist == 0) null else {
                val skillTypeSize = parcel.readInt()
                val arrayList = ArrayList<SkillType>(skillTypeSize)
                repeat(skillTypeSize) {
                    arrayList.add(
                        SkillType.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                arrayList
            }
            val exist = parcel.readInt()
            // parcelableCreator looks up Expression's creator by its reified type, while SkillType
            // and SalesInfo use their CREATOR objects directly.
            val learnedExpressions: ArrayList<Expression>? = if (exist == 0) null else {
                val size = parcel.readInt()
                val arrayList = ArrayList<Expression>(size)
                repeat(size) {
                    arrayList.add(
                        parcelableCreator<Expression>().createFromParcel(
                            parcel
                        )
                    )
                }
                arrayList
            }
            val userExist = parcel.readInt()
            val user: User? = if (userExist == 0) null else parcelableCreator<User>().createFromParcel(parcel)
            val levelExist = parcel.readInt()
            val recommendedLevel: Int? = if (levelExist == 0) null else parcel.readInt()
            // Strings have no marker because Parcel.writeString and readString carry null
            // themselves.
            val recommendedLevelSubTitle = parcel.readString()
            val recommendedLevelTitle = parcel.readString()
            // These two flags are non-null, so each is one int, and any nonzero value reads as
            // true.
            val showAppReview = parcel.readInt() != 0
            val lessonFeedback = parcel.readInt() != 0
            val successfulExist = parcel.readInt()
            // isSuccessful has three states, so it uses a marker followed by 0 or 1. For example,
            // false is stored as 1, 0 and null as a single 0.
            val isSuccessful: Boolean? = if (successfulExist == 0) null else parcel.readInt() != 0
            val hintText = parcel.readString()
            val salesInfoExist = parcel.readInt()
            val salesInfo: SalesInfo? = if (salesInfoExist == 0) null else SalesInfo.CREATOR.createFromParcel(parcel)
            // Arguments are positional and must follow the constructor's declaration order. The
            // local solutionPercentages fills solutionPercentage.
            return LessonResultSummary(
                previouslyReachedStars,
                actualReachedStars,
                correctAnswers,
                totalAnswers,
                solutionPercentages,
                collectedXP,
                skillTypes,
                learnedExpressions,
                user,
                recommendedLevel,
                recommendedLevelSubTitle,
                recommendedLevelTitle,
                showAppReview,
                lessonFeedback,
                isSuccessful,
                hintText,
                salesInfo
            )
        }

        /**
         * Android calls this when it needs an array of this type; the slots start as null.
         */
        override fun newArray(size: Int): Array<LessonResultSummary?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract that createFromParcel reads back. flags is passed
     * unchanged to each nested object's writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (previouslyReachedStars == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(previouslyReachedStars)
        }
        if (actualReachedStars == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(actualReachedStars)
        }
        if (correctAnswers == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(correctAnswers)
        }
        if (totalAnswers == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(totalAnswers)
        }
        if (solutionPercentage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(solutionPercentage)
        }
        if (collectedXP == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(collectedXP)
        }
        // The size is written before the items so the reader knows how many SkillType entries to
        // consume.
        if (skillTypes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(skillTypes.size)
            skillTypes.forEach {
                it.writeToParcel(
                    parcel,
                    flags
                )
            }
        }
        if (learnedExpressions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(learnedExpressions.size)
            learnedExpressions.forEach {
                it.writeToParcel(
                    parcel,
                    flags
                )
            }
        }
        // User and SalesInfo are written inline after their marker, so their own field layouts sit
        // inside this object's byte sequence.
        if (user == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        if (recommendedLevel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(recommendedLevel)
        }
        // These strings go out without markers, matching the plain readString calls in
        // createFromParcel.
        parcel.writeString(recommendedLevelSubTitle)
        parcel.writeString(recommendedLevelTitle)
        parcel.writeInt(if (showInAppReview) 1 else 0)
        parcel.writeInt(if (showLessonFeedback) 1 else 0)
        // A present value is written as the marker 1 followed by 1 or 0, so the reader can tell
        // false apart from null.
        if (isSuccessful == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSuccessful) 1 else 0)
        }
        parcel.writeString(hintText)
        if (salesInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            salesInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * Replaces the generated data-class toString with the same field list; nested lists and
     * objects print through their own toString.
     */
    override fun toString(): String {
        return "LessonResultSummary(" +
                "previouslyReachedStars=" + previouslyReachedStars + ", " +
                "actualReachedStars=" + actualReachedStars + ", " +
                "correctAnswers=" + correctAnswers + ", " +
                "totalAnswers=" + totalAnswers + ", " +
                "solutionPercentage=" + solutionPercentage + ", " +
                "collectedXP=" + collectedXP + ", " +
                "skillTypes=" + skillTypes + ", " +
                "learnedExpressions=" + learnedExpressions + ", " +
                "user=" + user + ", " +
                "recommendedLevel=" + recommendedLevel + ", " +
                "recommendedLevelSubTitle=" + recommendedLevelSubTitle + ", " +
                "recommendedLevelTitle=" + recommendedLevelTitle +
                ", showInAppReview=" + showInAppReview +
                ", " + "showLessonFeedback=" + showLessonFeedback +
                ", " + "isSuccessful=" + isSuccessful +
                ", " + "hintText=" + hintText +
                ", " + "salesInfo=" + salesInfo +
                ")"
    }
}
