package app.download

/**
 * Deletes the rows, then ends loading and publishes the same ids.
 */
class RemoveVideosAction(val viewModel: DownloadViewModel) : (LongArray) -> Unit {
    override fun invoke(p1: LongArray) = removeVideos(p1)
    fun removeVideos(ids: LongArray) {
        viewModel.deleteByIds(ids)

        viewModel.loadState.postValue(4)
        viewModel.fetchedIds.postValue(ids)
    }
}
