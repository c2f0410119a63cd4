/*
 * Splits an exercise text into text and gap fragments in one regex pass. It wraps them, with a new
 * SolvingFieldTextBuilder, in a DalsaLixModelImpl.
 */
package dalsalix

import app.dalsalix.DalsaLixModel
import app.dalsalix.DalsaLixModelImpl
import dalsalix.viewmodel.Fragment
import dalsalix.viewmodel.Gap
import dalsalix.viewmodel.SolvingFieldTextBuilder
import kotlinx.coroutines.CoroutineScope

/** Makes the gap model of an exercise text, whose gaps are runs of three or more underscores. */
class DalsaLixModelFactory {

    internal fun create(scope: CoroutineScope, sourceText: String, selectFirstGap: Boolean): DalsaLixModel {
        val fragments = mutableListOf<Fragment>()
        var gaps = 0
        var from = 0
        // Example: "a___b_____" gives Text("a"), Gap(0), Text("b"), Gap(1). from moves past each
        // match, so adjacent gaps or gaps at either end add no empty Text, and "__" stays text.
        GAP.findAll(sourceText).forEach { gap ->
            if (gap.range.first > from) fragments += Fragment.Text(sourceText.substring(from, gap.range.first))
            fragments += Gap(gaps++)
            from = gap.range.last + 1
        }
        if (from < sourceText.length) fragments += Fragment.Text(sourceText.substring(from))
        return DalsaLixModelImpl(SolvingFieldTextBuilder(), scope, selectFirstGap, fragments)
    }

    private companion object {
        val GAP = Regex("_{3,}")
    }
}
