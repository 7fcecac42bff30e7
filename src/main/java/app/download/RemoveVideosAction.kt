package app.download

import android.view.View

/**
 * Loads the rows' sizes, then ends loading and publishes the same ids.
 */
class RemoveVideosAction(val viewModel: DownloadViewModel) : (LongArray) -> Unit {
    override fun invoke(ids: LongArray) = removeVideos(ids)
    fun removeVideos(ids: LongArray) {
        viewModel.loadSizes(ids)

        viewModel.loadState.postValue(View.INVISIBLE)
        viewModel.fetchedIds.postValue(ids)
    }
}
