/*
 * Room access to the per-user snapshot cache. find reads at most one row by userId, upsert
 * replaces any conflicting row, and delete removes that user's row.
 */
package com.mibezo.faultfolio.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AccountSnapshotCacheDao {
    @Query("SELECT * FROM account_snapshot_cache WHERE userId = :userId LIMIT 1")
    suspend fun find(userId: String): CachedAccountSnapshot?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: CachedAccountSnapshot)

    @Query("DELETE FROM account_snapshot_cache WHERE userId = :userId")
    suspend fun delete(userId: String)
}
