/*
 * Room database with a single cached account snapshot table at schema version 1, reached through
 * the snapshots DAO.
 */
package com.mibezo.faultfolio.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [CachedAccountSnapshot::class],
    version = 1,
    exportSchema = false
)
abstract class FaultfolioCacheDatabase : RoomDatabase() {
    abstract fun snapshots(): AccountSnapshotCacheDao
}
