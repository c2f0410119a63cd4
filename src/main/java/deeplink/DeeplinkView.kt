package deeplink

import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction

/**
 * What a screen does with the deeplinks that lead into a login.
 */
interface DeeplinkView {
    fun onNeptunLoginDeeplinkAction(neptunLogin: DeeplinkAction.NeptunLogin)

    /**
     * The answer to "keep the DKT profile or change to the one in the link".
     */
    fun onDktToDktProfileChangeChoice(choice: Choice)
}
