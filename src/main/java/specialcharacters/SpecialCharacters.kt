/*
 * Binds a horizontal row of tappable characters to an input field. bindSpecialCharacters sets up
 * the list and, on the given lifecycle scope, collects the characters flow, handing each emitted
 * list's answer texts to the adapter, which swaps its whole list and redraws. Each cell is a plain
 * square TextView built in code, and tapping one writes its character into the EditText over the
 * current selection, or at the cursor when nothing is selected.
 */
package specialcharacters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exercise.AnswerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shows the target language's special characters in a row; a tapped one is typed into input at its
 * cursor (replacing a selection).
 */
fun bindSpecialCharacters(list: RecyclerView, scope: LifecycleCoroutineScope, characters: Flow<List<AnswerItem>>, input: EditText) {
    val adapter = SpecialCharacterAdapter(input)
    list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
    list.adapter = adapter
    scope.launch {
        characters.collect { adapter.submit(it.map { item -> item.answer.text }) }
    }
}

private class SpecialCharacterAdapter(private val input: EditText) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var characters: List<String> = emptyList()

    fun submit(characters: List<String>) {
        this.characters = characters
        notifyDataSetChanged()
    }

    override fun getItemCount() = characters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 40 density-independent pixels are converted to pixels, so on a display density of 2.0
        // each cell is 80 by 80 px.
        val size = (40 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(size, size)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val character = characters[position]
        (holder.itemView as TextView).text = character
        holder.itemView.setOnClickListener {
            // selectionStart and selectionEnd are -1 when the field has no cursor, so they are
            // clamped to 0. minOf and maxOf order them, because a selection dragged backwards has
            // its start after its end.
            val start = input.selectionStart.coerceAtLeast(0)
            val end = input.selectionEnd.coerceAtLeast(0)
            input.text.replace(minOf(start, end), maxOf(start, end), character)
        }
    }
}
