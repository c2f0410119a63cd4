/*
 * One exercise option; its TextProvider text is simply its label.
 */
package app.chatbot

data class BotExerciseOption(val label: String, val showDivider: Boolean) : TextProvider {

    override val text: String
        get() = label

}
