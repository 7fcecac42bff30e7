package app.data

import cylatix.app.App

/**
 * The DAO of the app's one database, which App.onCreate opens.
 */
object AppDatabase {

    /**
     * This reads App.instance on every call, so it works only after App.onCreate has opened the
     * database.
     */
    @JvmStatic
    fun dao(): PostDao = App.instance.database.getDao()
}
