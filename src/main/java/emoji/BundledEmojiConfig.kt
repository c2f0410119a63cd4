package emoji

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import kotlin.concurrent.thread

/**
 * EmojiCompat configured with the emoji font shipped in the app's assets, so emoji render without
 * a downloadable font provider.
 */
class BundledEmojiConfig(loader: Loader) : EmojiCompat.Config(loader) {

    /**
     * Reads the font off the main thread and reports the result to EmojiCompat.
     */
    class Loader(context: Context) : EmojiCompat.MetadataRepoLoader {
        private val context = context.applicationContext

        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            thread(name = "EmojiCompatInitializer") {
                try {
                    loaderCallback.onLoaded(MetadataRepo.create(context.assets, FONT_NAME))
                } catch (t: Throwable) {
                    loaderCallback.onFailed(t)
                }
            }
        }
    }

    companion object {
        const val FONT_NAME = "NotoColorEmojiCompat.ttf"
    }
}
