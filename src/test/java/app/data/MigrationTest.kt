/*
 * Writes MyDB.db as an older schema left it, then opens it through PostRepository so Room migrates
 * it to version 4, and compares every field of both old rows. The test runs once each for versions
 * 1, 2 and 3. Below 3 the rows sit in a Gif table and from 3 in a Post table, and from 2 on a
 * Recent table exists too.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import app.model.DownloadItem
import cylatix.app.App
import cylatix.app.TestSupport
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters

/** Room refuses queries on the main (test) thread. */
internal fun <T> Single<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

/**
 * Lists a DownloadItem's properties in column order, so a whole row compares in one assertEquals.
 */
internal fun fields(p: DownloadItem) = listOf(p.rowId, p.link, p.caption, p.video, p.img, p.qualityLevel,
        p.quality, p.totalBytes, p.currentBytes, p.name, p.path, p.downloadState, p.width, p.height, p.downloadId)

/** A MyDB.db left by a version 1, 2 or 3 build opens as version 4 with its downloads kept. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class MigrationTest(private val version: Int) {
    companion object {
        @JvmStatic
        @Parameters(name = "version {0}")
        fun versions() = listOf(arrayOf<Any>(1), arrayOf<Any>(2), arrayOf<Any>(3))
    }

    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() = TestSupport.closeDatabase()

    /** The old file, written before anything opens the database: a finished download and one at 40%. */
    private fun writeOldFile() {
        // Written with plain SQLite before any Room access, so Room finds an existing file at the
        // old version.
        val db = SQLiteDatabase.openOrCreateDatabase(App.instance.getDatabasePath("MyDB.db"), null)
        if (version < 3) {
            db.execSQL("CREATE TABLE Gif (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, tweet TEXT NOT NULL, " +
                    "link TEXT NOT NULL, img TEXT NOT NULL, priority INTEGER NOT NULL, quality TEXT NOT NULL, " +
                    "totalBytes INTEGER NOT NULL, name TEXT NOT NULL, path TEXT NOT NULL, progress INTEGER NOT NULL)")
            // After migration, tweet becomes link, link becomes video and caption is empty.
            // Progress 100 becomes state 3 with currentBytes equal to totalBytes, and progress 40
            // becomes state -1 with currentBytes 0.
            db.execSQL("INSERT INTO Gif VALUES (1, 't1', 'v1', 'i1', 2, '720p', 5000, 'a.mp4', '/d/a.mp4', 100), " +
                    "(2, 't2', 'v2', 'i2', 1, '360p', 9000, 'b.mp4', '/d/b.mp4', 40)")
        } else {
            // As a version 3 build's Room created it: no DEFAULTs.
            db.execSQL("CREATE TABLE Post (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, link TEXT NOT NULL, " +
                    "caption TEXT NOT NULL, video TEXT NOT NULL, img TEXT NOT NULL, priority INTEGER NOT NULL, " +
                    "quality TEXT NOT NULL, totalBytes INTEGER NOT NULL, currentBytes INTEGER NOT NULL, " +
                    "name TEXT NOT NULL, path TEXT NOT NULL, download INTEGER NOT NULL, width INTEGER NOT NULL, " +
                    "height INTEGER NOT NULL)")
            db.execSQL("INSERT INTO Post VALUES (1, 't1', '', 'v1', 'i1', 2, '720p', 5000, 5000, 'a.mp4', " +
                    "'/d/a.mp4', 3, 0, 0), (2, 't2', '', 'v2', 'i2', 1, '360p', 9000, 0, 'b.mp4', '/d/b.mp4', -1, 0, 0)")
        }
        if (version > 1) db.execSQL("CREATE TABLE Recent (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "count INTEGER NOT NULL, time TEXT NOT NULL)")
        // Stamping the old version makes Room run the migrations from that number up to 4.
        db.version = version
        db.close()
    }

    @Test
    fun oldFileOpensAsVersion4() {
        writeOldFile()
        val repository = PostRepository()

        // Only the complete row counts as downloaded, while the 40% row is still found by id.
        // downloadId, which the old tables lack, comes out as 0.
        assertEquals(listOf(listOf<Any>(1L, "t1", "", "v1", "i1", 2, "720p", 5000L, 5000L, "a.mp4", "/d/a.mp4", 3, 0, 0, 0L)),
                repository.downloadedPosts.io().map(::fields))
        assertEquals(listOf<Any>(2L, "t2", "", "v2", "i2", 1, "360p", 9000L, 0L, "b.mp4", "/d/b.mp4", -1, 0, 0, 0L),
                fields(repository.findById(2).io()))
        assertEquals(4, App.instance.database.openHelper.readableDatabase.version)
    }
}
