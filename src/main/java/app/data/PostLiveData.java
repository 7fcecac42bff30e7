/*
 * Runs a Room query on the given executor and publishes the first returned Post row as a
 * DownloadItem, or null when nothing matches. The first compute registers a weakly held
 * PostObserver for the post table, and each change to that table makes the observer call
 * invalidate so compute runs again. The query is kept for the life of this instance and released
 * in finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.model.DownloadItem;

import java.util.concurrent.Executor;

public class PostLiveData extends ComputableLiveData<DownloadItem> {
    public final PostDaoImpl dao;
    /**
     * Created on first compute; the tracker holds it weakly, so this field keeps it alive
     * alongside the live data.
     */
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public PostLiveData(PostDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DownloadItem compute() {
        // Registering only when the field is null keeps recomputes from adding more observers.
        if (this.observer == null) {
            this.observer = new PostObserver(this, "post");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            // Each lookup throws IllegalArgumentException if the query result lacks that column.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int linkIndex = cursor.getColumnIndexOrThrow("link");
            int captionIndex = cursor.getColumnIndexOrThrow("caption");
            int videoIndex = cursor.getColumnIndexOrThrow("video");
            int imgIndex = cursor.getColumnIndexOrThrow("img");
            int priorityIndex = cursor.getColumnIndexOrThrow("priority");
            int qualityIndex = cursor.getColumnIndexOrThrow("quality");
            int totalBytesIndex = cursor.getColumnIndexOrThrow("totalBytes");
            int currentBytesIndex = cursor.getColumnIndexOrThrow("currentBytes");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int downloadIndex = cursor.getColumnIndexOrThrow("download");
            int widthIndex = cursor.getColumnIndexOrThrow("width");
            int heightIndex = cursor.getColumnIndexOrThrow("height");
            int enqueueIndex = cursor.getColumnIndexOrThrow("enqueue");
            DownloadItem downloadItem = null;
            // Only the first row is read; further rows are ignored, and an empty cursor leaves the
            // result null.
            if (cursor.moveToFirst()) {
                downloadItem = new DownloadItem(cursor.getLong(idIndex), cursor.getString(linkIndex), cursor.getString(captionIndex), cursor.getString(videoIndex), cursor.getString(imgIndex), cursor.getInt(priorityIndex), cursor.getString(qualityIndex), cursor.getLong(totalBytesIndex), cursor.getLong(currentBytesIndex), cursor.getString(nameIndex), cursor.getString(pathIndex), cursor.getInt(downloadIndex), cursor.getInt(widthIndex), cursor.getInt(heightIndex), cursor.getLong(enqueueIndex));
            }
            return downloadItem;
        } finally {
            // Closed in finally so the cursor is freed even if building the item throws.
            cursor.close();
        }
    }

    // Releases the shared query once this live data is collected.
    @Override
    public void finalize() {
        this.query.release();
    }
}
