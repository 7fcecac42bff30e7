/*
 * Supplies the shared SQL that deletes Post rows whose link equals the single bound parameter,
 * which callers bind before executing.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PostDeleteStatement extends SharedSQLiteStatement {
    public PostDeleteStatement(PostDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Post WHERE link = ?";
    }
}
