/*
 * Exposes post storage as RxJava Singles and Completables, each wrapping one callable or action
 * that calls the DAO. Apart from observeByIds, which returns the DAO's LiveData at once, nothing
 * reaches the database until a subscriber subscribes. Each subscription runs the query again.
 * Choosing threads is left to callers.
 */
package app.data

import androidx.lifecycle.LiveData
import app.model.DownloadItem
import io.reactivex.Completable
import io.reactivex.Single

class PostRepository {

    /**
     * A property getter, so every read builds a new Single.
     */
    val downloadedPosts: Single<List<DownloadItem>>
        get() = Single.fromCallable(GetAllCallable)

    fun getUncompleted(): Single<List<DownloadItem>> {
        return Single.fromCallable(GetUncompletedCallable)
    }

    fun insert(posts: List<DownloadItem>): Single<LongArray> {
        return Single.fromCallable(InsertCallable(posts))
    }

    fun findByPath(path: String): Single<List<DownloadItem>> {
        return Single.fromCallable(FindByPathCallable(path))
    }

    fun findById(id: Long): Single<DownloadItem> {
        return Single.fromCallable(FindByIdCallable(id))
    }

    /**
     * The vararg array goes to UpdateAction unchanged and is spread back into one DAO update call.
     */
    fun update(vararg posts: DownloadItem): Completable {
        return Completable.fromAction(UpdateAction(posts))
    }

    val naResolution: Single<List<DownloadItem>>
        get() = Single.fromCallable(GetNaResolutionCallable)

    fun findByIds(ids: LongArray): Single<List<DownloadItem>> {
        return Single.fromCallable(FindByIdsCallable(ids))
    }

    /**
     * Passes the tweet string to the DAO as the link to look up ids by.
     */
    fun findAvailableByTweet(tweet: String): Single<LongArray> {
        return Single.fromCallable(TweetIdsCallable(tweet))
    }

    fun observeByIds(ids: LongArray): LiveData<List<DownloadItem>> {
        return (AppDatabase.dao() as PostDaoImpl).observePostsByIds(ids)
    }

    /**
     * Only post.link reaches the DAO, so the match is by link, not by id.
     */
    fun markCompleted(post: DownloadItem): Completable {
        return Completable.fromAction(MarkCompletedAction(post))
    }

    /**
     * Deletes by post.link too, so every row sharing that link is removed.
     */
    fun delete(post: DownloadItem): Completable {
        return Completable.fromAction(DeleteAction(post))
    }
}
