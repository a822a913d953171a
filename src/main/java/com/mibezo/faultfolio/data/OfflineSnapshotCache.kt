/*
 * Caches one JSON-encoded account snapshot per user id in a Room table and returns it only while
 * recent. save stamps the current time, loadFresh checks age then decodes, and clear removes the
 * row. Expired, future-dated or undecodable rows are deleted on read. One shared instance is built
 * lazily.
 */
package com.mibezo.faultfolio.data

import android.content.Context
import androidx.room.Room
import kotlinx.serialization.json.Json

/**
 * Offline fallback for the signed-in account. It caches the account snapshot under the user's id.
 */
class OfflineSnapshotCache private constructor(
    private val database: FaultfolioCacheDatabase,
) {
    /**
     * Unknown keys are ignored so stored JSON with extra fields still decodes, and default-valued
     * fields are written out too.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    suspend fun loadFresh(
        userId: String,
        maxAgeMs: Long = OFFLINE_CACHE_MAX_AGE_MS,
    ): AccountSnapshot? {
        val cached = database.snapshots().find(userId) ?: return null
        val age = System.currentTimeMillis() - cached.cachedAtEpochMs
        // A negative age means the stored time is later than now, for example after a clock
        // change, so that row is dropped as well.
        if (age < 0L || age > maxAgeMs) {
            database.snapshots().delete(userId)
            return null
        }
        // The returned copy carries offline = true and the row's save time rather than the
        // serialized values.
        return runCatching {
            json.decodeFromString<AccountSnapshot>(cached.snapshotJson)
                .copy(offline = true, cachedAtEpochMs = cached.cachedAtEpochMs)
        }.getOrElse {
            database.snapshots().delete(userId)
            null
        }
    }

    suspend fun save(userId: String, snapshot: AccountSnapshot) {
        database.snapshots().upsert(
            CachedAccountSnapshot(
                userId = userId,
                snapshotJson = json.encodeToString(snapshot),
                cachedAtEpochMs = System.currentTimeMillis(),
            ),
        )
    }

    suspend fun clear(userId: String) {
        database.snapshots().delete(userId)
    }

    companion object {
        @Volatile private var instance: OfflineSnapshotCache? = null

        /**
         * Double-checked locking means the volatile read skips the lock once the instance is
         * built.
         */
        fun get(context: Context): OfflineSnapshotCache =
            instance ?: synchronized(this) {
                instance ?: OfflineSnapshotCache(
                    Room.databaseBuilder(
                        context.applicationContext,
                        FaultfolioCacheDatabase::class.java,
                        CACHE_DATABASE_NAME,
                    ).build(),
                ).also { instance = it }
            }
    }
}
