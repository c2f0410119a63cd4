/*
 * Collects Audio values from a flow and plays each one on the given AudioPlayer, always with true
 * as the second argument.
 */
package app.chatbot

import audioplayer.AudioPlayer
import com.belriria.student.model.learning.exercise.Audio
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class AudioPlayFunctionAdapter(
    private val player: AudioPlayer
) : FlowCollector<Audio>, FunctionAdapter {

    override suspend fun emit(value: Audio) {
        player.play(value, true)
    }

    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            // Any collector that is also a FunctionAdapter compares equal when its delegate does;
            // hashCode uses the same delegate, so the two stay consistent.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> =
        AdaptedFunctionReference(
            2, player, AudioPlayer::class.java, "play",
            "play(Lcom/belriria/student/model/learning/exercise/Audio;Z)V", 4
        )

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
