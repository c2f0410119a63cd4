package app.expression.mapping

import app.chatbot3.AssetDto
import app.chatbot3.ExpressionDto
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.expression.ExpressionReference

/**
 * With swapToPhonetic, the phonetic form becomes the value and phonetic is null, so it appears
 * only once.
 */
fun ExpressionDto.toExpression(swapToPhonetic: Boolean): Expression {
    // A speechModeCode that matches no SrMode falls back to USE_BOTH_ENGINES.
    return Expression(
        id = id,
        value = if (swapToPhonetic) phonetic else text,
        phonetic = if (swapToPhonetic) null else phonetic,
        translation = translation,
        extraTranslation = meaning,
        isExtraTranslationVisible = known,
        audio = audio.toAudio(),
        altAudio = altAudio?.toAudio(),
        image = Image(uri = image.url),
        references = references.map { ExpressionReference(id = it.id, label = it.label) },
        status = status,
        speechModel = SrMode.entries.firstOrNull { it.code == speechModeCode }
            ?: SrMode.USE_BOTH_ENGINES,
    )
}

fun AssetDto.toAudio(): Audio = Audio(uri = url)
