/*
 * Asks the DAO for row ids, using the tweet string as the link key.
 */
package app.data

import java.util.concurrent.Callable

internal class TweetIdsCallable(private val tweet: String) : Callable<LongArray> {

    override fun call(): LongArray {
        return (AppDatabase.dao() as PostDaoImpl).getIdsByLink(tweet)
    }
}
