/*
 * Routes a batch of ids: a single id starts that download directly, while several, or an empty
 * array, go to deleteVideos when the HQ download preference is on and to removeVideos otherwise.
 */
package app.download

import cylatix.app.pref.Pref
import io.reactivex.functions.Consumer

class VideoIdsConsumer (private val startAction: DownloadStartAction,
                        private val deleteAction: DeleteVideosAction,
                        private val removeAction: RemoveVideosAction) : Consumer<LongArray> {

    override fun accept(ids: LongArray) {
        if (ids.size == 1) startAction.startDownload(ids[0])
        else {
            if (Pref.instance.isDownloadHQ) deleteAction.deleteVideos(ids)
            else removeAction.removeVideos(ids)
        }
    }
}
