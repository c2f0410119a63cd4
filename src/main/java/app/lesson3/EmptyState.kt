/*
 * Describes the empty-list screens for grammar, chatbot and conversation content, each as a
 * singleton carrying string and drawable resource ids. Because the interface is sealed, a when
 * over EmptyState can be exhaustive, and a renderer reads the three ids to build the screen.
 */
package app.lesson3

import com.belriria.student.R

sealed interface EmptyState {
    /**
     * Null when the state shows only the description, as for the initial search hints and the
     * minimum-character hint.
     */
    val titleResId: Int?
    val descResId: Int
    val illustrationResId: Int

    data object GrammarSearchInitial : EmptyState {
        override val titleResId: Int? = null
        override val descResId = R.string.grammar_empty_search_hint
        override val illustrationResId = R.drawable.empty_search_icon
    }

    data object GrammarLevel : EmptyState {
        override val titleResId = R.string.empty_grammar_level_title
        override val descResId = R.string.empty_grammar_level_message
        override val illustrationResId = R.drawable.empty_learn_dictionary_icon
    }

    /**
     * GrammarNotFound and ChatbotNotFound share the same description and illustration and differ
     * only in the title string.
     */
    data object GrammarNotFound : EmptyState {
        override val titleResId = R.string.nothing_found_for_query
        override val descResId = R.string.check_spelling_or_try_another_word
        override val illustrationResId = R.drawable.empty_learn_dictionary_icon
    }

    /**
     * Uses the search icon like the initial search states, not the dictionary icon of the
     * not-found states.
     */
    data object MinimumSearchCharacters : EmptyState {
        override val titleResId: Int? = null
        override val descResId = R.string.search_minimum_characters_hint
        override val illustrationResId = R.drawable.empty_search_icon
    }

    data object ChatbotSearchInitial : EmptyState {
        override val titleResId: Int? = null
        override val descResId = R.string.chatbot_empty_search_hint
        override val illustrationResId = R.drawable.empty_search_icon
    }

    data object ChatbotNotFound : EmptyState {
        override val titleResId = R.string.chatbot_nothing_found_for_query
        override val descResId = R.string.check_spelling_or_try_another_word
        override val illustrationResId = R.drawable.empty_learn_dictionary_icon
    }

    data object ConversationLevel : EmptyState {
        override val titleResId = R.string.empty_conversation_level_title
        override val descResId = R.string.empty_conversation_level_message
        override val illustrationResId = R.drawable.empty_learn_dictionary_icon
    }
}
