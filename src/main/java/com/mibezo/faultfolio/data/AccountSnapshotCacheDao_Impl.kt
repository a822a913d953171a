package com.mibezo.faultfolio.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AccountSnapshotCacheDao_Impl(
  __db: RoomDatabase,
) : AccountSnapshotCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCachedAccountSnapshot: EntityInsertAdapter<CachedAccountSnapshot>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedAccountSnapshot = object : EntityInsertAdapter<CachedAccountSnapshot>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `account_snapshot_cache` (`userId`,`snapshotJson`,`cachedAtEpochMs`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedAccountSnapshot) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.snapshotJson)
        statement.bindLong(3, entity.cachedAtEpochMs)
      }
    }
  }

  public override suspend fun upsert(row: CachedAccountSnapshot): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCachedAccountSnapshot.insert(_connection, row)
  }

  public override suspend fun delete(userId: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM account_snapshot_cache WHERE userId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    }
  }

  public override suspend fun find(userId: String): CachedAccountSnapshot? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_snapshot_cache WHERE userId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "snapshotJson")
      val _columnIndexOfCachedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "cachedAtEpochMs")
      val _result: CachedAccountSnapshot?
      if (_stmt.step()) {
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpSnapshotJson: String
        _tmpSnapshotJson = _stmt.getText(_columnIndexOfSnapshotJson)
        val _tmpCachedAtEpochMs: Long
        _tmpCachedAtEpochMs = _stmt.getLong(_columnIndexOfCachedAtEpochMs)
        _result = CachedAccountSnapshot(
          userId = _tmpUserId,
          snapshotJson = _tmpSnapshotJson,
          cachedAtEpochMs = _tmpCachedAtEpochMs,
        )
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = kotlin.collections.emptyList()
  }
}
