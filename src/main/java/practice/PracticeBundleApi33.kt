package practice

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.belriria.student.model.user.LevelNameDetails

/**
 * Reads the level picked in the level chooser from its result bundle with the typed getParcelable
 * of API 33.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object PracticeBundleApi33 {
    fun read(bundle: Bundle): LevelNameDetails? =
        bundle.getParcelable("selected_level_name_details_bundle_key", LevelNameDetails::class.java)
}
