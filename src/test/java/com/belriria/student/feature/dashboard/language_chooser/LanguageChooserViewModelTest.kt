package com.belriria.student.feature.dashboard.language_chooser

import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import content.signedInRoot
import content.userRepositoryWithoutFirebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageChooserViewModelTest {

    @Test
    fun anotherLanguageAndItsSourceBecomeTheUsersCourse() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // The root's parts, with push tokens that need no Firebase Messaging (its token is
            // asked for when the user is read again after the course change).
            val userRepository = root.userRepositoryWithoutFirebase()
            val viewModel = LanguageChooserViewModelImpl(root.crashReporter.get(), userRepository)
            val actions = mutableListOf<LanguageChooserAction>()
            val scope = CoroutineScope(Dispatchers.Main)
            viewModel.actions.onEach { actions += it }.launchIn(scope)

            // English (learned now) is marked and carries the user's level from the server.
            runMainUntil { viewModel.observeProgress().value != null && viewModel.observeLanguages().value.any { it.isSelected } }
            val english = viewModel.observeLanguages().value.single { it.isSelected }
            assertEquals(LanguageRes.EN, (english.language as TargetLanguage).parentLanguageRes)
            assertEquals(1, english.progress?.level)

            // German asks for the language to learn it from next.
            val german = viewModel.observeLanguages().value.first { (it.language as TargetLanguage).parentLanguageRes == LanguageRes.DE }
            viewModel.selectLanguage(german)
            runMainUntil { actions.any { it is LanguageChooserAction.NavigateToMode } }
            viewModel.selectMode(actions.filterIsInstance<LanguageChooserAction.NavigateToMode>().single().mode)
            runMainUntil { viewModel.observeLanguages().value.any { it.language is SourceLanguage } }
            val hungarian = viewModel.observeLanguages().value.single { it.isSelected }
            assertEquals(LanguageRes.HU, (hungarian.language as SourceLanguage).languageRes)

            // Picking it stores the course with the server and the app starts again on it.
            viewModel.selectLanguage(hungarian)
            runMainUntil { LanguageChooserAction.RestartApplication in actions }
            assertEquals(LanguageRes.DE, runBlocking { userRepository.getCachedUser() }.targetLanguage?.parentLanguageRes)
            scope.cancel()
        }
    }
}
