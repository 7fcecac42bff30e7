/*
 * Creates the Recent table with an auto-increment id, a count and a time column; IF NOT EXISTS
 * lets the step run without failing when the table already exists.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecentTableMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `Recent` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                ", `count` INTEGER NOT NULL" +
                ", `time` TEXT NOT NULL)"
        )
    }
}
