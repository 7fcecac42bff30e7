/*
 * Maps a DownloadItem onto the fifteen parameters of an insert-or-replace into the Post table.
 * Room's insertion adapter compiles createQuery once and calls bind for each item, so the
 * parameter numbers in bind must follow the column order written in the SQL. A row that conflicts
 * on a unique key is replaced rather than rejected.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DownloadItem;

public class PostInsertAdapter extends EntityInsertionAdapter<DownloadItem> {
    public PostInsertAdapter(PostDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so rowId 0 stores NULL in id while rowId 7 stores 7.
        return "INSERT OR REPLACE INTO `Post`(`id`,`link`,`caption`,`video`,`img`,`priority`,`quality`,`totalBytes`,`currentBytes`,`name`,`path`,`download`,`width`,`height`,`enqueue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloadItem downloadItem) {
        supportSQLiteStatement.bindLong(1, downloadItem.rowId);
        // Nullable strings are bound with bindNull when absent; the numeric fields below are
        // always bound as longs, so those columns never receive NULL from here.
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
        // The priority column is filled from getQualityLevel(), not from a stored field.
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
        // Column download takes downloadState and column enqueue takes downloadId, so the column
        // names differ from the field names here.
        supportSQLiteStatement.bindLong(12, downloadItem.downloadState);
        supportSQLiteStatement.bindLong(13, downloadItem.width);
        supportSQLiteStatement.bindLong(14, downloadItem.height);
        supportSQLiteStatement.bindLong(15, downloadItem.downloadId);
    }
}
