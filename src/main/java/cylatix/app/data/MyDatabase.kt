/*
 * Defines a Room database at schema version 4 with two entity tables, exposed as a lazily built
 * process-wide singleton. A chain of migrations, 1→2, 2→3 and 3→4, lets older database files
 * upgrade step by step to the current schema.
 */
package cylatix.app.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

import app.data.GifToPostMigration
import app.data.PostDao
import app.data.PostEnqueueMigration
import app.data.RecentTableMigration

import app.model.DownloadItem
import app.model.EmptyEntity

@Database(entities = [DownloadItem::class, EmptyEntity::class], version = 4, exportSchema = false)
abstract class MyDatabase : RoomDatabase() {
    companion object DatabaseFactory {
        private val migration1To2: Migration = RecentTableMigration(1, 2)

        private val migration2To3: Migration = GifToPostMigration(2, 3)

        private val migration3To4: Migration = PostEnqueueMigration(3, 4)

        private fun buildDatabase(context: Context): MyDatabase {
            // Room applies the registered migrations in sequence, so a version-1 file runs all
            // three. A missing step in the chain would make Room throw when the database is
            // opened.
            return Room.databaseBuilder(context, MyDatabase::class.java, "MyDB.db")
                    .addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .addMigrations(migration3To4)
                    .build()
        }

        /**
         * Volatile makes a write from one thread visible to another thread's unsynchronized first
         * check.
         */
        @Volatile
        private var instance: MyDatabase? = null

        fun getDatabase(context: Context): MyDatabase {
            // This is double-checked locking. The outer check skips the lock once the database
            // exists, and the inner check stops two threads that both passed the outer check from
            // each building a database.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Room generates the implementation of this DAO accessor.
     */
    abstract fun getDao(): PostDao
}
