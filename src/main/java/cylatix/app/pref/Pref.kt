package cylatix.app.pref

import b.c.a.d_2

/**
 * Each property is a delegate; the argument to a() is its value when nothing is stored yet.
 */
object Pref : d_2() {
    var downloadPath: String by a()
    var isLoadSize: Boolean by a(true)
    var isRate: Boolean by a()
    var isFirstOpen: Boolean by a(true)
    var isDownloadHQOld: Boolean by a()
    var isDownloadHQ : Boolean by a()
    var isSuggest: Boolean by a()
    /**
     * Defaults to 1, below 8, until ReleaseNoteComponent stores the current version.
     */
    var currentVersionCode: Int by a(1)
    var isAddToGallery : Boolean by a(true)
    var isDoNotShow : Boolean by a()
    var isFirstBrowse: Boolean by a(true)
    var viewMode: Int by a(0)
    var currentClipboardUrl: String by a()
    var autoDownload : Boolean by a(true)
}
