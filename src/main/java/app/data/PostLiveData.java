package app.data;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.model.DownloadItem;

import java.util.concurrent.Executor;

/**
 * Live single DownloadItem from a Room query, refreshed when the post table changes.
 */
public class PostLiveData extends ComputableLiveData<DownloadItem> {
    public final PostDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public PostLiveData(PostDaoImpl database, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.database = database;
        this.query = query;
    }

    @Override
    public DownloadItem compute() {
        // Registers the observer lazily on first compute, only once per instance.
        if (this.observer == null) {
            this.observer = new PostObserver(this, "post");
            // Weak registration lets this live data be collected without unregistering the
            // observer.
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // Runs the query on the compute executor; the cursor is closed in finally.
        Cursor query = this.database.database.query(this.query);
        try {
            // Throws if any expected column is absent from the query result.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("link");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("caption");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("video");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("img");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("priority");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("quality");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("totalBytes");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("currentBytes");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("path");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("download");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("width");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("height");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("enqueue");
            // Null is returned when the query yields no rows.
            DownloadItem downloadItem = null;
            // Only the first row is read; any further rows are ignored.
            if (query.moveToFirst()) {
                // Constructor argument order must match the column order above.
                downloadItem = new DownloadItem(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getString(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14), query.getLong(columnIndexOrThrow15));
            }
            return downloadItem;
        } finally {
            query.close();
        }
    }

    // Releases the shared query once this live data is collected.
    @Override
    public void finalize() {
        this.query.release();
    }
}
