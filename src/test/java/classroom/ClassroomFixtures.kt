/*
 * Builds the classroom tests' inputs: a German learner User with English as the source language at
 * level A1, and a ClassroomRepository wired to ApiStandIn's classroom API. The repository's
 * settings dependency answers getLanguageFlow with the same German target language that the
 * learner has. Its Retrofit has only a Gson converter.
 */
package classroom

import api.ClassroomApi
import apistandin.ApiStandIn
import app.billing.answering
import app.settings.AppSettingsRepository
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.flowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.DateTimeProvider
import user.repository.UserRepository

/** The classroom tests' student: learns German from English, level A1. */
fun germanLearner(id: Long, name: String, isPro: Boolean, isClassroomMember: Boolean = true) = User(
    id = id, token = "t-$id",
    isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = isClassroomMember,
    isOrganizationMember = false, fullName = name, isPro = isPro, isNeedToShowChangeNameScreen = false,
    currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
    subscriptionState = SubscriptionState(Payment(isPro = isPro), Promotion(isAvailable = false)),
    targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), targetLanguage = GERMAN
)

/** The app's ClassroomRepository over the stand-in's classroom API. */
fun standInClassroomRepository(standIn: ApiStandIn, userRepository: UserRepository) = ClassroomRepository(
    answering<AppSettingsRepository> { name, _ -> if (name == "getLanguageFlow") flowOf(GERMAN) else null },
    Retrofit.Builder().baseUrl(standIn.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
        .create(ClassroomApi::class.java),
    DateTimeProvider(),
    userRepository
)

/**
 * The two functions above use this value. Kotlin initialises a file's top-level vals when the
 * file's class loads, before either function can run.
 */
private val GERMAN = TargetLanguage(LanguageRes.DE, emptyList(), true)
