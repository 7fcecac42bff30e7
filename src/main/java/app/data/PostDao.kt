/*
 * Declares no queries, so callers cast AppDatabase.dao() to PostDaoImpl to reach them.
 */
package app.data

import androidx.room.Dao

@Dao
interface PostDao{
}
