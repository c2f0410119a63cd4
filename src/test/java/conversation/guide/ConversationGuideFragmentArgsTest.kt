/*
 * Checks that an AiChatbot placed in a navigation Bundle comes back equal after the Bundle is
 * written to a Parcel and read again, and that ConversationGuideFragmentArgs.fromBundle returns
 * it. Robolectric supplies working Bundle and Parcel classes in a JVM test.
 */
package conversation.guide

import android.os.Bundle
import android.os.Parcel
import app.lesson3.AiChatbotMode
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationGuideFragmentArgsTest {

    @Test
    fun theChatbotOfTheLessonSurvivesTheNavigationBundle() {
        val chatbot = AiChatbot(
            7L, "https://bots.example/", "B1", "Anna", "anna", TargetLanguage(LanguageRes.DE, emptyList(), true),
            ChatbotVoice.MALE, "A2", "https://img.example/anna.png", 3, AiChatbotMode.fromString("roleplay")
        )
        // The test relies on fromBundle reading the argument under this same "chatbot" key.
        val bundle = Bundle().apply { putParcelable("chatbot", chatbot) }
        // Through a parcel, as when the screen is recreated.
        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        // Rewinds to the start of the written data; without it createFromParcel would read from
        // the end.
        parcel.setDataPosition(0)
        // The class loader lets the restored Bundle unparcel the app's AiChatbot class when the
        // argument is read.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }

        val args = ConversationGuideFragmentArgs.fromBundle(restored)

        assertEquals(chatbot, args.chatbot)
        // The expected code follows from the TargetLanguage built with LanguageRes.DE, so a target
        // language lost in parceling fails here.
        assertEquals("de", args.chatbot.languageCode)
    }
}
