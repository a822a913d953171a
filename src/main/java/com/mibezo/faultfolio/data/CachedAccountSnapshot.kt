package com.mibezo.faultfolio.data

/**
 * An account snapshot cached for a user.
 *
 * `snapshotJson` holds the snapshot as a raw JSON string.
 */
data class CachedAccountSnapshot(
    val userId: String,
    val snapshotJson: String,
    val cachedAtEpochMs: Long,
)
