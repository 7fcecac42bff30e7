/*
 * Writes every column of a DownloadItem over the Post row whose id equals the item's rowId. Room
 * compiles createQuery once and calls bind for each item, so the parameter numbers must follow the
 * SET list and then the WHERE clause. UPDATE OR ABORT makes a constraint conflict abort the
 * statement instead of replacing another row.
 */
package app.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DownloadItem;

public class PostUpdateAdapter extends EntityDeletionOrUpdateAdapter<DownloadItem> {
    public PostUpdateAdapter(PostDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `Post` SET `id` = ?,`link` = ?,`caption` = ?,`video` = ?,`img` = ?,`priority` = ?,`quality` = ?,`totalBytes` = ?,`currentBytes` = ?,`name` = ?,`path` = ?,`download` = ?,`width` = ?,`height` = ?,`enqueue` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloadItem downloadItem) {
        // Parameter 1 sets id to the same rowId used in the WHERE clause, so the key is rewritten
        // with its current value.
        supportSQLiteStatement.bindLong(1, downloadItem.rowId);
        // Absent strings are bound as NULL, while numeric fields are always bound as longs.
        if (downloadItem.link == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, downloadItem.link);
        }
        if (downloadItem.caption == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, downloadItem.caption);
        }
        if (downloadItem.video == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, downloadItem.video);
        }
        if (downloadItem.img == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, downloadItem.img);
        }
        // As in the insert adapter, priority is taken from getQualityLevel().
        supportSQLiteStatement.bindLong(6, downloadItem.getQualityLevel());
        if (downloadItem.quality == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, downloadItem.quality);
        }
        supportSQLiteStatement.bindLong(8, downloadItem.totalBytes);
        supportSQLiteStatement.bindLong(9, downloadItem.currentBytes);
        if (downloadItem.name == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, downloadItem.name);
        }
        if (downloadItem.path == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, downloadItem.path);
        }
        // Column download takes downloadState and column enqueue takes downloadId.
        supportSQLiteStatement.bindLong(12, downloadItem.downloadState);
        supportSQLiteStatement.bindLong(13, downloadItem.width);
        supportSQLiteStatement.bindLong(14, downloadItem.height);
        supportSQLiteStatement.bindLong(15, downloadItem.downloadId);
        // The sixteenth parameter picks the row to change; if no row has this id, nothing is
        // updated.
        supportSQLiteStatement.bindLong(16, downloadItem.rowId);
    }
}
