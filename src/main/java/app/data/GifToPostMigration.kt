/*
 * Schema migration that first adds progress columns to the Gif table, then builds a Post table,
 * copies every Gif row into it and finally drops Gif. The ALTER and UPDATE steps must run before
 * the copy, because the INSERT reads currentBytes and download from Gif. The mapping shifts names:
 * Gif's tweet column fills Post.link and Gif's link fills Post.video. Caption, width and height
 * are not copied, so they take their column defaults.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GifToPostMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Gif` ADD COLUMN `currentBytes` INTEGER NOT NULL DEFAULT 0")
        // Existing rows get download -1 unless the next statement changes them.
        database.execSQL("ALTER TABLE `Gif` ADD COLUMN `download` INTEGER NOT NULL DEFAULT -1")
        // Rows at progress 100 become finished copies, so totalBytes 5000 gives currentBytes 5000
        // and download 3.
        database.execSQL("UPDATE `Gif` SET `currentBytes` = `totalBytes`, `download` = 3  WHERE `progress` = 100")

        database.execSQL(
                "CREATE TABLE `Post` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ", `link` TEXT NOT NULL" +
                        ", `caption` TEXT NOT NULL DEFAULT ''" +
                        ", `video` TEXT NOT NULL" +
                        ", `img` TEXT NOT NULL" +
                        ", `priority` INTEGER NOT NULL" +
                        ", `quality` TEXT NOT NULL" +
                        ", `totalBytes` INTEGER NOT NULL" +
                        ", `currentBytes` INTEGER NOT NULL" +
                        ", `name` TEXT NOT NULL" +
                        ", `path` TEXT NOT NULL" +
                        ", `download` INTEGER NOT NULL" +
                        ", `width` INTEGER NOT NULL DEFAULT 0" +
                        ", `height` INTEGER NOT NULL DEFAULT 0)"
        )

        // copy the old Gif rows into the new Post table
        database.execSQL("""
                    INSERT INTO  `Post` (`id`, `link`, `video`, `img`, `priority`, `quality`, `totalBytes`, `currentBytes`, `name`, `path`, `download`)
                    SELECT `id`, `tweet`, `link`, `img`, `priority`, `quality`, `totalBytes`, `currentBytes`, `name`, `path`, `download`
                    FROM `Gif`""")

        // IF EXISTS keeps this step from failing when Gif is already gone.
        database.execSQL("DROP TABLE IF EXISTS `Gif`")
    }
}
