package app.sessions.datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * This class produces the file that backs the sessions datastore.
 * Purpose of class is used to inject context into creator function
 */
internal class SessionsDataStoreCreator(private val appContext: Context) :
    Function0<File>{
    /**
     * DataStore calls this to locate its file. Renaming the store orphans sessions data already
     * written.
     */
    override fun invoke(): File {
        return appContext.preferencesDataStoreFile(SESSIONS_STORE_NAME)
    }
}
