package app.data

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import app.model.DownloadItem

/**
 * The Post table's queries, written the way Room generates a DAO (no annotation processor runs).
 * Columns under other names: download = downloadState (0 running, 1 paused, 2 failed, 3 complete,
 * 4 polling failed, -1 not started), enqueue = downloadId (the DownloadManager id),
 * priority = qualityLevel.
 * Writes run in a Room transaction, so the invalidation tracker refreshes the live data after them.
 */
class PostDaoImpl(@JvmField val database: RoomDatabase) : PostDao {

    private val insertAdapter = PostInsertAdapter(this, database)

    private val updateAdapter = PostUpdateAdapter(this, database)

    /**
     * There is one compiled delete statement, reused across calls. deleteByLink acquires it and
     * hands it back.
     */
    private val deleteStatement = PostDeleteStatement(this, database)

    fun getPost(id: Long): DownloadItem {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE id = ?", 1)
        query.bindLong(1, id)
        // An id with no row ends the lookup with an error (NoSuchElementException).
        return readPosts(query).first()
    }

    /**
     * Rows come back in the database's order, not the order of the ids. Ids with no row are simply
     * absent from the result.
     */
    fun getPostsByIds(ids: LongArray): List<DownloadItem> = readPosts(idsQuery(ids))

    fun getPostsByPath(path: String): List<DownloadItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE path = ?", 1)
        query.bindString(1, path)
        return readPosts(query)
    }

    /**
     * Completed downloads, newest first.
     */
    fun getDownloadedPosts(): List<DownloadItem> =
        readPosts(RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE download = 3 ORDER BY id DESC", 0))

    /**
     * Completed downloads whose thumbnail size (width, height) has not been measured yet.
     */
    fun getDownloadedPostsWithoutSize(): List<DownloadItem> =
        readPosts(RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE download = 3 AND (width = 0 OR height = 0) ORDER BY id DESC", 0))

    /**
     * Downloads started but not completed (download 0, 1, 2 or 4; -1 is a saved, never started
     * row), newest first.
     */
    fun getPendingPosts(): List<DownloadItem> =
        readPosts(RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE download >= 0 AND download != 3 ORDER BY id DESC", 0))

    /**
     * All rows go in one transaction, so a failing row rolls back the whole list. The returned ids
     * follow the list's order.
     */
    fun insert(posts: List<DownloadItem>): LongArray {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val ids = insertAdapter.insertAndReturnIdsArray(posts)
            database.setTransactionSuccessful()
            return ids
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Every row with this link is set complete (download 3).
     */
    fun markCompleted(link: String) {
        database.assertNotSuspendingTransaction()
        // This statement is compiled on every call, unlike the delete statement, and is closed in
        // finally.
        val statement = database.compileStatement("UPDATE Post SET download = 3 WHERE link = ?")
        statement.bindString(1, link)
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    /**
     * The ids of the rows saved for this link, in the order they were saved.
     */
    fun getIdsByLink(link: String): LongArray {
        val query = RoomSQLiteQuery.acquire("SELECT id FROM Post WHERE link = ? ORDER BY id", 1)
        query.bindString(1, link)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        try {
            // The array is sized from the row count, so the loop fills every slot. No matching row
            // gives an empty array.
            val ids = LongArray(cursor.count)
            var index = 0
            while (cursor.moveToNext()) {
                ids[index] = cursor.getLong(0)
                index++
            }
            return ids
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Rows are matched by primary key, and an item with no row changes nothing. All items share
     * one transaction.
     */
    fun update(vararg posts: DownloadItem) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handleMultiple(posts)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes every row with this link (PostDeleteStatement).
     */
    fun deleteByLink(link: String) {
        database.assertNotSuspendingTransaction()
        val statement = deleteStatement.acquire()
        statement.bindString(1, link)
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // The statement is handed back for reuse even when the delete threw.
            deleteStatement.release(statement)
        }
    }

    /**
     * The query re-runs on the database's query executor whenever the Post table changes.
     */
    fun observePostsByIds(ids: LongArray): LiveData<List<DownloadItem>> =
        PostListLiveData(this, database.queryExecutor, idsQuery(ids)).liveData

    fun observePost(id: Long): LiveData<DownloadItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Post WHERE id = ?", 1)
        query.bindLong(1, id)
        return PostLiveData(this, database.queryExecutor, query).liveData
    }

    /**
     * One placeholder per id; an empty array gives `IN ()`, which matches no row.
     */
    private fun idsQuery(ids: LongArray): RoomSQLiteQuery {
        val builder = StringUtil.newStringBuilder()
        builder.append("SELECT * FROM Post WHERE id IN (")
        StringUtil.appendPlaceholders(builder, ids.size)
        builder.append(")")
        val query = RoomSQLiteQuery.acquire(builder.toString(), ids.size)
        // Placeholders are 1-based, so the id at index 0 binds to the first "?".
        for ((index, id) in ids.withIndex()) {
            query.bindLong(index + 1, id)
        }
        return query
    }

    /**
     * Runs the query and maps each row to a DownloadItem, then closes the cursor and releases
     * the query.
     */
    private fun readPosts(query: RoomSQLiteQuery): List<DownloadItem> {
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        try {
            // Columns are looked up once by name, so the column order of SELECT * doesn't matter.
            // A missing column throws.
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val link = CursorUtil.getColumnIndexOrThrow(cursor, "link")
            val caption = CursorUtil.getColumnIndexOrThrow(cursor, "caption")
            val video = CursorUtil.getColumnIndexOrThrow(cursor, "video")
            val img = CursorUtil.getColumnIndexOrThrow(cursor, "img")
            val priority = CursorUtil.getColumnIndexOrThrow(cursor, "priority")
            val quality = CursorUtil.getColumnIndexOrThrow(cursor, "quality")
            val totalBytes = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes")
            val currentBytes = CursorUtil.getColumnIndexOrThrow(cursor, "currentBytes")
            val name = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val path = CursorUtil.getColumnIndexOrThrow(cursor, "path")
            val download = CursorUtil.getColumnIndexOrThrow(cursor, "download")
            val width = CursorUtil.getColumnIndexOrThrow(cursor, "width")
            val height = CursorUtil.getColumnIndexOrThrow(cursor, "height")
            val enqueue = CursorUtil.getColumnIndexOrThrow(cursor, "enqueue")
            val posts = ArrayList<DownloadItem>(cursor.count)
            while (cursor.moveToNext()) {
                posts.add(DownloadItem(cursor.getLong(id), cursor.getString(link), cursor.getString(caption),
                        cursor.getString(video), cursor.getString(img), cursor.getInt(priority),
                        cursor.getString(quality), cursor.getLong(totalBytes), cursor.getLong(currentBytes),
                        cursor.getString(name), cursor.getString(path), cursor.getInt(download),
                        cursor.getInt(width), cursor.getInt(height), cursor.getLong(enqueue)))
            }
            return posts
        } finally {
            // release returns the query to Room's pool, so it must not be used afterwards.
            cursor.close()
            query.release()
        }
    }
}
