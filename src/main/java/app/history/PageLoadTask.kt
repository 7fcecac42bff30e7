package app.history

import io.reactivex.functions.Action

class PageLoadTask(private val task: PostHeightConsumer) : Action {
    override fun run() {
        // Moves on to the post after the one just handled.
        task.fragment.loadPostAt(task.posts, task.index + 1)
    }
}
