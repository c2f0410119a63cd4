package chatbotui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R

/**
 * The chatbot screen's input bar: the text field, the record button (with the pulse shown while
 * recording) and send; the target language's special characters show above the field while it has
 * the focus.
 */
class ChatInputBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField val specialCharacters: RecyclerView
    @JvmField val textInput: EditText
    @JvmField val recordButton: ImageButton
    @JvmField val recordButtonPulseBackground: View
    @JvmField val sendButton: ImageButton

    private var parentLayout: View? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.chat_input_bar, this)
        specialCharacters = requireViewById<RecyclerView>(R.id.specialCharacters)
        textInput = requireViewById<EditText>(R.id.textInput)
        recordButton = requireViewById<ImageButton>(R.id.recordButton)
        recordButtonPulseBackground = requireViewById<View>(R.id.recordButtonPulseBackground)
        sendButton = requireViewById<ImageButton>(R.id.sendButton)
        textInput.setOnFocusChangeListener { _, hasFocus -> updateSpecialCharacters(hasFocus) }
    }

    /** The screen's layout: the special characters row is shown only while it is laid out. */
    fun setParentLayout(parentLayout: View) {
        this.parentLayout = parentLayout
        updateSpecialCharacters(textInput.hasFocus())
    }

    private fun updateSpecialCharacters(hasFocus: Boolean) {
        specialCharacters.visibility = if (hasFocus && parentLayout != null) View.VISIBLE else View.GONE
    }
}
