package app.chat.history

/**
 * The letters of a language that a plain keyboard may lack, offered above the chat input.
 */
class ChatHistory {

    fun getSpecialCharacters(languageCode: String): List<Char> = when (languageCode.lowercase()) {
        "de" -> "äöüß"
        "es" -> "áéíóúñü¿¡"
        "fr" -> "àâçéèêëîïôùûüÿœ"
        "hu" -> "áéíóöőúüű"
        "it" -> "àèéìòù"
        "pt" -> "ãâáàçéêíõôóú"
        else -> ""
    }.toList()
}
