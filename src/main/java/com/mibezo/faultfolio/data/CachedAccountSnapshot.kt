package com.mibezo.faultfolio.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An account snapshot cached for a user.
 *
 * `snapshotJson` holds the snapshot as a raw JSON string.
 */
@Entity(tableName = "account_snapshot_cache")
data class CachedAccountSnapshot(
    @PrimaryKey val userId: String,
    val snapshotJson: String,
    val cachedAtEpochMs: Long,
)
