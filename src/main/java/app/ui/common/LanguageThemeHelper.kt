/*
 * Two UI helpers for Android. One maps a language code to the app theme style for that language.
 * The other opens a package's store listing, trying the market scheme first and falling back to
 * the web store page.
 */
package app.ui.common

import android.content.Intent
import android.net.Uri
import androidx.annotation.StyleRes
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.belriria.student.R
import com.belriria.student.model.core.LanguageRes

@StyleRes
fun String.languageThemeRes(): Int {
    // Any code other than the four listed, including an unknown one, gets the English theme.
    return when (this) {
        LanguageRes.DE.code -> R.style.Theme_App_De
        LanguageRes.FR.code -> R.style.Theme_App_Fr
        LanguageRes.ES.code -> R.style.Theme_App_Es
        LanguageRes.HU.code -> R.style.Theme_App_Hu
        else -> R.style.Theme_App_En
    }
}

fun FragmentActivity.openStoreListing(servicePackageName: String) {
    val uri = Uri.Builder()
        .scheme("market")
        .authority("details")
        .appendQueryParameter("id", servicePackageName)
        .build()
    val marketIntent = Intent(Intent.ACTION_VIEW, uri)
    // resolveActivity returns null when no installed app handles market URIs, so the web listing
    // is opened instead.
    val intent = if (marketIntent.resolveActivity(packageManager) != null) {
        marketIntent
    } else {
        Intent(
            Intent.ACTION_VIEW,
            "https://play.google.com/store/apps/details?id=$servicePackageName".toUri()
        )
    }
    startActivity(intent)
}
