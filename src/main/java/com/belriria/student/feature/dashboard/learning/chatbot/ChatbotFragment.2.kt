// Parked from ChatbotFragment.kt: the choice dialog's result (leave the lesson or stay) handled by
// app.choicedialog.ChoiceActionHandler's kind 4, which is merged with other screens' lambdas not in
// the build yet. Put these lines back (imports at the top, the call at the end of onCreate) when
// ChoiceActionHandler and choicedialog.onChoiceDialogResult come in.
import app.choicedialog.ChoiceActionHandler
import choicedialog.onChoiceDialogResult

        onChoiceDialogResult(ChoiceActionHandler(this, 4))
