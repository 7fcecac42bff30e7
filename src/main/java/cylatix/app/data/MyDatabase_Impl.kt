package cylatix.app.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.data.PostDao
import app.data.PostDaoImpl

/**
 * The class Room.databaseBuilder(..).build() looks up by name, written the way Room 2.2.5's
 * annotation processor generates it (no processor runs here). Version 4 is the schema the
 * migrations reach: `Post` (the columns of PostInsertAdapter, with the DEFAULTs the migrations
 * give) and `Recent`. EmptyEntity has no key and no table.
 */
class MyDatabase_Impl : MyDatabase() {

    @Volatile
    private var _postDao: PostDao? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(4) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL(CREATE_POST)
                _db.execSQL(CREATE_RECENT)
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `Post`")
                _db.execSQL("DROP TABLE IF EXISTS `Recent`")
                mCallbacks?.forEach { it.onDestructiveMigration(_db) }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(_db) }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                mCallbacks?.forEach { it.onOpen(_db) }
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(_db)
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            /**
             * Compares the opened (or just migrated) file's `Post` with the version-4 one, as Room
             * does for an entity's table (Recent is no entity: not compared). As for an entity
             * without @ColumnInfo(defaultValue), DEFAULTs are not compared, so a file whose Post
             * lacks them still opens.
             */
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsPost = HashMap<String, TableInfo.Column>(15)
                _columnsPost["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["link"] = TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["caption"] = TableInfo.Column("caption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["video"] = TableInfo.Column("video", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["img"] = TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["priority"] = TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["quality"] = TableInfo.Column("quality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["totalBytes"] = TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["currentBytes"] = TableInfo.Column("currentBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["name"] = TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["path"] = TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["download"] = TableInfo.Column("download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["width"] = TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["height"] = TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsPost["enqueue"] = TableInfo.Column("enqueue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _infoPost = TableInfo("Post", _columnsPost, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
                val _existingPost = TableInfo.read(_db, "Post")
                if (_infoPost != _existingPost) {
                    return RoomOpenHelper.ValidationResult(false, "Post(app.model.DownloadItem).\n Expected:\n$_infoPost\n Found:\n$_existingPost")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH)
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build()
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Post")
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `Post`")
            _db.execSQL("DELETE FROM `Recent`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getDao(): PostDao {
        _postDao?.let { return it }
        synchronized(this) {
            if (_postDao == null) {
                _postDao = PostDaoImpl(this)
            }
            return _postDao!!
        }
    }

    private companion object {
        /** MD5 of the two CREATE TABLE statements below. */
        const val IDENTITY_HASH = "20d7284aea11fa4f3e5df7cfc3398f37"

        const val CREATE_POST = "CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                ", `link` TEXT NOT NULL, `caption` TEXT NOT NULL DEFAULT '', `video` TEXT NOT NULL, `img` TEXT NOT NULL" +
                ", `priority` INTEGER NOT NULL, `quality` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL" +
                ", `currentBytes` INTEGER NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `download` INTEGER NOT NULL" +
                ", `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `enqueue` INTEGER NOT NULL DEFAULT 0)"

        const val CREATE_RECENT = "CREATE TABLE IF NOT EXISTS `Recent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                ", `count` INTEGER NOT NULL, `time` TEXT NOT NULL)"
    }
}
