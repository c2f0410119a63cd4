/*
 * Turns HTML strings into styled Spanned text for TextViews, and converts or strips emoji.
 * toSpanned is the shared parser: the link helpers run it, take the resulting URLSpans and swap
 * each for bold, optionally coloured or underlined spans, with setTextWithLinks also attaching a
 * CallbackUrlSpan so taps reach a callback. withEmojis rewrites colon aliases and chained numeric
 * references into unicode through emoji-java's EmojiManager before parsing, then lays
 * DrawableImageSpans over aliases that have overrides. removeEmojis strips tags and deletes each
 * trie-matched emoji along with a following skin-tone modifier.
 */
package ui.text

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import com.vdurmont.emoji.Emoji
import com.vdurmont.emoji.EmojiManager
import com.vdurmont.emoji.Fitzpatrick
import spans.DrawableImageSpan
import java.util.regex.Pattern

/**
 * Newlines become <br> first, because HTML parsing would otherwise fold them into spaces; API 24
 * and up use legacy mode.
 */
@Suppress("DEPRECATION")
fun String.toSpanned(): Spanned {
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(replace("\n", "<br>"))
    })
}

/**
 * Links keep only their styling: applyLinkStyle removes each URLSpan, so the result is bold
 * coloured text with no underline or click handling.
 */
fun TextView.setColoredHtmlText(text: String, @ColorRes colorRes: Int) {
    val spantext = SpannableStringBuilder(text.toSpanned())
    val color = context.getColor(colorRes)
    val links = spantext.getSpans(0, text.length, URLSpan::class.java)
    links.forEach { span ->
        applyLinkStyle(spantext, span, false, color)
    }
    setText(spantext)
}

/**
 * LinkMovementMethod is what delivers taps to the clickable spans; without it onLinkClicked never
 * fires.
 */
fun TextView.setTextWithLinks(text: String, @ColorRes linkColor: Int, onLinkClicked: (linkUrl: String) -> Unit) {
    val linkText = SpannableStringBuilder(text.toSpanned())
    val links = linkText.getSpans(0, text.length, URLSpan::class.java)
    links.forEach { span ->
        setLinkClickListener(linkText, span, context.getColor(linkColor)) { onLinkClicked(it) }
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(linkText)
}

/**
 * Start, end and flags are read before removeSpan, since a detached span no longer reports a
 * position; a null color keeps the text's own colour.
 */
fun applyLinkStyle(builder: SpannableStringBuilder, span: URLSpan, underlineSpan: Boolean, color: Int?) {
    val start = builder.getSpanStart(span)
    val end = builder.getSpanEnd(span)
    val flags = builder.getSpanFlags(span)
    if (underlineSpan) builder.setSpan(UnderlineSpan(), start, end, flags)
    builder.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
    if (color != null) builder.setSpan(ForegroundColorSpan(color), start, end, flags)
    builder.removeSpan(span)
}

fun setLinkClickListener(strBuilder: SpannableStringBuilder, span: URLSpan, color: Int?, onClicked: (String) -> Unit) {
    // The CallbackUrlSpan is added while the URLSpan is still attached because its range is copied
    // from it, and applyLinkStyle then removes the URLSpan.
    strBuilder.setSpan(
        CallbackUrlSpan(onClicked, span),
        strBuilder.getSpanStart(span),
        strBuilder.getSpanEnd(span),
        strBuilder.getSpanFlags(span)
    )
    applyLinkStyle(strBuilder, span, underlineSpan = true, color)
}

/**
 * Converts emoji aliases and numeric character references to unicode and replaces
 * the aliases listed in [emojiOverrides] with their drawables.
 */
fun String.withEmojis(imageSize: Int, emojiOverrides: Map<String, Drawable>): SpannableString {
    var effectiveEmojisText = this

    // Overridden aliases turn from :name: into @name@ so the scan below leaves them as text; after
    // HTML parsing these markers are found again and covered by drawables.
    emojiOverrides.keys.forEach {
        effectiveEmojisText = effectiveEmojisText.replace(":$it:", "@$it@")
    }

    val sb = StringBuilder(effectiveEmojisText.length)
    var emojiFound: AliasCandidate?
    var i = 0
    while (i < effectiveEmojisText.length) {
        emojiFound = null
        // The closing colon is searched from i + 2, so at least one char lies between the colons.
        // E.g. for ":smile:hi" at i = 0, endCandidate is 6, the lookup uses ":smile", i becomes 6
        // and the final i++ resumes at 'h'.
        if (effectiveEmojisText.length >= i + 2 && effectiveEmojisText[i] == ':') {
            val endCandidate = effectiveEmojisText.indexOf(':', i + 2)
            if (endCandidate != -1) {

                val pipeCandidate = effectiveEmojisText.indexOf('|', i + 2)
                // A pipe counts only before the closing colon, as in ":name|type:"; the alias ends
                // at the pipe and the type lies between pipe and colon.
                if (pipeCandidate != -1 && pipeCandidate < endCandidate) {

                    val emoji: Emoji? = EmojiManager.getForAlias(effectiveEmojisText.substring(i, pipeCandidate))
                    // A skin-tone suffix is only honoured when the emoji supports it; otherwise the
                    // text is copied unchanged.
                    if (emoji != null && emoji.supportsFitzpatrick()) {

                        // If the type text names no Fitzpatrick type this is null, and the emoji
                        // is still emitted without a modifier while the type text is consumed.
                        val fitzpatrick =
                            Fitzpatrick.fitzpatrickFromType(effectiveEmojisText.substring(pipeCandidate + 1, endCandidate))
                        emojiFound = AliasCandidate(emoji, fitzpatrick, endCandidate)
                    }
                } else {
                    val emoji: Emoji? = EmojiManager.getForAlias(effectiveEmojisText.substring(i, endCandidate))
                    if (emoji != null) {
                        emojiFound = AliasCandidate(emoji, null, endCandidate)
                    }
                }
            }
        }
        if (emojiFound == null) {

            // One or more chained "&#...;" / "&#x...;" references forming a single emoji
            if (effectiveEmojisText.length >= i + 4 && effectiveEmojisText[i] == '&' && effectiveEmojisText[i + 1] == '#') {
                // The buffer holds as many chars as the longest known emoji, which caps how many
                // references can chain into one candidate.
                val maxTrieLength = emojiMaxLength
                val chars = CharArray(maxTrieLength)
                var pos = i
                var curr: Emoji? = null
                var length = 0
                var emojiAt = -1
                // Each pass decodes one reference into chars and remembers the longest prefix so
                // far that is a known emoji, with emojiAt at the ';' ending it. E.g. if only the
                // first of two chained references forms an emoji, i resumes after the first ';'
                // and the second is scanned again from its own '&'.
                do {
                    var end = effectiveEmojisText.indexOf(';', pos + 3)
                    if (end == -1) {
                        break
                    }
                    pos += 2
                    val charCount = try {
                        // For hex, radix / 16 is 1 and skips the 'x'; for decimal it is 0. E.g.
                        // "&#x1F600;" parses "1F600".
                        val radix = if (effectiveEmojisText[pos] == 'x') 16 else 10
                        Character.toChars(
                            Integer.parseInt(effectiveEmojisText.substring(pos + radix / 16, end), radix),
                            chars,
                            length
                        )
                    } catch (e: IllegalArgumentException) {
                        // A malformed number or invalid code point ends the chain, keeping any
                        // emoji already matched.
                        break
                    }
                    length += charCount
                    val match = EmojiManager.getByUnicode(String(chars, 0, length))
                    if (match != null) {
                        emojiAt = end
                        curr = match
                    }
                    pos = end + 1
                    // Chaining goes on only if the next char is '&', enough text remains, the
                    // following '#' is present, the buffer has room and the trie still allows a
                    // match.
                    if (effectiveEmojisText.length <= end + 5 || effectiveEmojisText[pos] != '&') {
                        break
                    }
                    end += 2
                } while (effectiveEmojisText[end] == '#' && length < maxTrieLength &&
                    !EmojiManager.isEmoji(chars.copyOf(length)).impossibleMatch()
                )

                if (curr != null) {
                    emojiFound = AliasCandidate(curr, null, emojiAt)
                }
            }
        }
        // The skin-tone modifier follows the emoji when one was parsed; i jumps to the last
        // consumed char and the i++ below moves past it.
        if (emojiFound != null) {
            sb.append(emojiFound.emoji.unicode)
            i = emojiFound.endIndex
            val fitzpatrick = emojiFound.fitzpatrick
            if (fitzpatrick != null) {
                sb.append(fitzpatrick.unicode)
            }
        } else {
            sb.append(effectiveEmojisText[i])
        }
        i++
    }

    effectiveEmojisText = sb.toString()

    // HTML is parsed only after substitution, so references that formed no emoji are still decoded
    // here by Html.fromHtml.
    val spannableString = SpannableString(effectiveEmojisText.toSpanned())

    emojiOverrides.forEach { (key, drawable) ->
        val pattern = Pattern.compile(Pattern.quote("@$key@"))
        val matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            // Every occurrence shares this one drawable, so its bounds are set to an imageSize
            // square.
            drawable.setBounds(0, 0, imageSize, imageSize)
            spannableString.setSpan(
                DrawableImageSpan(drawable),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannableString
}

fun String.removeEmojis(): String {
    var pointer = 0
    val stringTagRegex = "<.*?>"
    // Anything from '<' to the nearest '>' is dropped first, so all indices below refer to the
    // stripped text.
    val text = this.replace(stringTagRegex.toRegex(), "")

    val sb = StringBuilder(text.length)
    val textCharArray = text.toCharArray()
    val tokens = ArrayList<UnicodeCandidate>()
    var idx = 0
    // At each index the longest emoji starting there is sought; with none, idx moves on one char,
    // and past the end match stays null and the scan stops.
    search@ while (true) {
        var match: UnicodeCandidate? = null
        if (idx < textCharArray.size) {
            var end = idx + 1
            val next = end
            var maxMatchCharIndex = -1
            // Extend the candidate while the trie still allows a match, remembering the longest exact one
            while (true) {
                if (end <= textCharArray.size) {
                    val matches = EmojiManager.isEmoji(textCharArray.copyOfRange(idx, end))
                    // Extension continues after an exact match so a longer sequence beginning with
                    // a shorter emoji wins; it stops when the trie rules out any match.
                    if (matches.exactMatch()) {
                        maxMatchCharIndex = end
                        end++
                        continue
                    }
                    if (!matches.impossibleMatch()) {
                        end++
                        continue
                    }
                }
                if (maxMatchCharIndex != -1) {
                    val found = String(textCharArray, idx, maxMatchCharIndex - idx)
                    val emoji = EmojiManager.getByUnicode(found)
                    // The two chars after the emoji are offered as a skin-tone modifier;
                    // UnicodeCandidate keeps them only if they form one.
                    val fitzpatrickUnicode = if (maxMatchCharIndex + 2 <= textCharArray.size) {
                        String(textCharArray, maxMatchCharIndex, 2)
                    } else null
                    match = UnicodeCandidate(emoji, fitzpatrickUnicode, idx)
                    break
                }
                idx = next
                continue@search
            }
        }
        if (match == null) {
            break
        }
        tokens.add(match)
        idx = match.fitzpatrickEndIndex
    }
    // Text between tokens is copied and each token's range, up to fitzpatrickEndIndex, is skipped.
    tokens.forEach { token ->
        sb.append(text, pointer, token.emojiStartIndex)
        sb.append("")
        pointer = token.fitzpatrickEndIndex
    }
    return sb.append(text.substring(pointer)).toString()
}

// emoji-java's trie is package-private: its depth is the longest emoji's length in chars
private val emojiMaxLength: Int by lazy { EmojiManager.getAll().maxOf { it.unicode.length } }

// emoji-java's EmojiParser.AliasCandidate; endIndex is where parsing resumes
private class AliasCandidate(val emoji: Emoji, val fitzpatrick: Fitzpatrick?, val endIndex: Int)

// emoji-java's EmojiParser.UnicodeCandidate, whose constructor is package-private
private class UnicodeCandidate(val emoji: Emoji, fitzpatrickUnicode: String?, val emojiStartIndex: Int) {
    /**
     * Null when the two chars are absent or are not a modifier.
     */
    val fitzpatrick: Fitzpatrick? = Fitzpatrick.fitzpatrickFromUnicode(fitzpatrickUnicode)
    /**
     * E.g. a two-char emoji at 5 followed by a modifier ends at 5 + 2 + 2 = 9; without one, at 7.
     */
    val fitzpatrickEndIndex: Int get() = emojiStartIndex + emoji.unicode.length + (if (fitzpatrick != null) 2 else 0)
}
