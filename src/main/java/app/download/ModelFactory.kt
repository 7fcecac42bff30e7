/*
 * Creates a new PostRepository on every call; no instance is shared.
 */
package app.download

import app.data.PostRepository

object ModelFactory : () -> PostRepository {
    override fun invoke() = PostRepository()
}
