/*
 * Exercises PostRepository's inserts, lookups, updates and LiveData observation on an empty
 * database that each test closes afterwards. item() builds rows that differ only in link, path,
 * state and width/height, and inserting four of them returns ids 1 to 4 in order.
 */
package app.data

import app.model.DownloadItem
import cylatix.app.TestSupport
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository's queries on a fresh version-4 database. */
@RunWith(RobolectricTestRunner::class)
class PostRepositoryTest {
    private val repository = PostRepository()

    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() = TestSupport.closeDatabase()

    private fun item(link: String, path: String, state: Int, size: Int = 0) =
            DownloadItem(0, link, "c", "v", "i", 1, "720p", 100, 50, "n", path, state, size, size, 7)

    private fun ids(posts: List<DownloadItem>) = posts.map { it.rowId }

    @Test
    fun insertAndFind() {
        val posts = listOf(item("L1", "/a", 3), item("L1", "/b", 1), item("L2", "/c", -1), item("L3", "/d", 3, 640))
        assertEquals(listOf(1L, 2L, 3L, 4L), repository.insert(posts).io().toList())

        assertEquals(listOf<Any>(2L, "L1", "c", "v", "i", 1, "720p", 100L, 50L, "n", "/b", 1, 0, 0, 7L),
                fields(repository.findById(2).io()))
        assertEquals(listOf(1L, 3L), ids(repository.findByIds(longArrayOf(1, 3)).io()))
        assertEquals(emptyList<Long>(), ids(repository.findByIds(longArrayOf()).io()))
        assertEquals(listOf(2L), ids(repository.findByPath("/b").io()))
        // findAvailableByTweet matches the link column, so it returns both L1 rows whatever their
        // state.
        assertEquals(listOf(1L, 2L), repository.findAvailableByTweet("L1").io().toList())
        // Pending: started, not complete (-1 was never started); downloaded: newest first.
        assertEquals(listOf(2L), ids(repository.getUncompleted().io()))
        assertEquals(listOf(4L, 1L), ids(repository.downloadedPosts.io()))
        // Of the four rows, only row 1 is both complete and 0 by 0; row 4 is complete but 640 by
        // 640.
        assertEquals(listOf(1L), ids(repository.naResolution.io()))
    }

    @Test
    fun updateAndMarkCompletedReachObservers() {
        val a = item("L1", "/a", 0)
        repository.insert(listOf(a, item("L1", "/b", -1), item("L2", "/c", 1))).io()
        val live = repository.observeByIds(longArrayOf(1, 2))
        // An observer must be attached, or the LiveData never runs its query and value stays null.
        live.observeForever { }
        // Gives state and totalBytes pairs for rows 1 and 2, in id order.
        val state = { live.value?.map { it.downloadState to it.totalBytes } }
        TestSupport.waitFor { state() == listOf(0 to 100L, -1 to 100L) }

        // update finds its row by rowId, which is set here to row 1's id.
        a.rowId = 1
        a.downloadState = 1
        a.totalBytes = 900
        repository.update(a).subscribeOn(Schedulers.io()).blockingAwait()
        TestSupport.waitFor { state() == listOf(1 to 900L, -1 to 100L) }

        // By link: every row of L1, none of L2.
        repository.markCompleted(a).subscribeOn(Schedulers.io()).blockingAwait()
        TestSupport.waitFor { state() == listOf(3 to 900L, 3 to 100L) }
        // Row 3 has link L2, so it keeps state 1.
        assertEquals(1, repository.findById(3).io().downloadState)
    }
}
