/*
 * Converts chat-bot expression DTOs into the learning model's Expression. It maps audio and image
 * assets to model types and resolves the speech mode from a code, using a fallback when the code
 * is unknown.
 */
package app.expression.mapping

import app.chatbot3.AssetDto
import app.chatbot3.ExpressionDto
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.expression.ExpressionReference

object ExpressionMapper {
    /**
     * Delegates to the extension below, so both entry points build the same Expression.
     */
    fun toExpression(dto: ExpressionDto, isFavourite: Boolean): Expression = dto.toExpression(isFavourite)
}

/**
 * The favourite flag is not in the DTO: callers pass what they know of it.
 */
fun ExpressionDto.toExpression(isFavourite: Boolean): Expression {
    return Expression(
        id = id,
        value = text,
        phonetic = phonetic,
        translation = translation,
        extraTranslation = meaning,
        isExtraTranslationVisible = known,
        audio = audio.toAudio(),
        altAudio = altAudio?.toAudio(),
        image = Image(url = image.url),
        references = references.map { ExpressionReference(id = it.id, label = it.label) },
        status = status,
        speechModel = SrMode.entries.firstOrNull { it.code == speechModeCode }
            ?: SrMode.USE_BOTH_ENGINES,
        isFavourite = isFavourite,
    )
}

fun AssetDto.toAudio(): Audio = Audio(url = url)
