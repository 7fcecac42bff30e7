package cylatix.app.pref

import com.chibatching.kotpref.KotprefModel

/**
 * Each property is a delegate; the argument to its xxxPref() is its value when nothing is stored yet.
 */
object Pref : KotprefModel() {
    @JvmField val instance = this
    var downloadPath: String by stringPref()
    var isLoadSize: Boolean by booleanPref(true)
    var isRate: Boolean by booleanPref()
    var isFirstOpen: Boolean by booleanPref(true)
    var isDownloadHQOld: Boolean by booleanPref()
    var isDownloadHQ : Boolean by booleanPref()
    var isSuggest: Boolean by booleanPref()
    /**
     * Defaults to 1, below 8, until ReleaseNoteComponent stores the current version.
     */
    var currentVersionCode: Int by intPref(1)
    var isAddToGallery : Boolean by booleanPref(true)
    var isDoNotShow : Boolean by booleanPref()
    var isFirstBrowse: Boolean by booleanPref(true)
    var viewMode: Int by intPref(0)
    var currentClipboardUrl: String by stringPref()
    var autoDownload : Boolean by booleanPref(true)
}
