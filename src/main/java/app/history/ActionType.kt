package app.history

/**
 * Kinds of unnamed.PostActionClickListener, one per clickable part of a day row.
 */
object ActionType {
    const val ITEM_CLICK = 0
    const val MORE_CLICK = 1
    const val TWEET_CLICK = 2
    const val RETWEET_CLICK = 3
    const val SHARE_CLICK = 4
}
