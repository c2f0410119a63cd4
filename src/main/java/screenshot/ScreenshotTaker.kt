package screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/**
 * Draws a laid-out view into a PNG in the app's cache (shared/ folder, which the file provider
 * serves). Returns null when the view has no size or the file can't be written.
 */
class ScreenshotTaker {

    fun take(view: View): File? {
        if (view.width == 0 || view.height == 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return runCatching {
            val file = File(File(view.context.cacheDir, "shared").apply { mkdirs() }, "streak.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }.getOrNull()
    }
}
