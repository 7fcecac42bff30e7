/*
 * Adds an enqueue integer column to Post; NOT NULL with DEFAULT 0 gives existing rows 0 instead of
 * failing.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PostEnqueueMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Post` ADD COLUMN `enqueue` INTEGER NOT NULL DEFAULT 0")
    }
}
