/*
 * Builds and checks the SQLite schema for the snapshot cache and hands out its DAO. Room calls
 * createOpenDelegate when the database opens: new files get createAllTables, then onOpen starts
 * change tracking, and onValidateSchema compares the live table against the expected one. The
 * invalidation tracker, clear and type converter lookups all name the one table
 * account_snapshot_cache, and the auto migration hooks return empty collections.
 */
package com.mibezo.faultfolio.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class FaultfolioCacheDatabase_Impl : FaultfolioCacheDatabase() {
  /**
   * Created on first use and then reused, so every snapshots() call returns the same DAO bound to
   * this database.
   */
  private val _accountSnapshotCacheDao: Lazy<AccountSnapshotCacheDao> = lazy {
    AccountSnapshotCacheDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 and the first hash must match the identity hash that createAllTables writes into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "3f18b0136e9ab0899d1c1a34c2c743a6", "5a51ce686acb8a345a3abe0299ba5439") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // userId is the primary key, so the table holds at most one snapshot per user.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `account_snapshot_cache` (`userId` TEXT NOT NULL, `snapshotJson` TEXT NOT NULL, `cachedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row at id 42, so rerunning this overwrites the
        // stored hash instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f18b0136e9ab0899d1c1a34c2c743a6')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `account_snapshot_cache`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on each open so that writes to account_snapshot_cache reach the invalidation
        // tracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step is applied.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAccountSnapshotCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments give name, type, not-null, key position, default and origin; position 1
        // makes userId the only key column, and 0 leaves the other columns out of the key.
        _columnsAccountSnapshotCache.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null, 1))
        _columnsAccountSnapshotCache.put("snapshotJson", TableInfo.Column("snapshotJson", "TEXT", true, 0,
            null, 1))
        _columnsAccountSnapshotCache.put("cachedAtEpochMs", TableInfo.Column("cachedAtEpochMs", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysAccountSnapshotCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccountSnapshotCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAccountSnapshotCache: TableInfo = TableInfo("account_snapshot_cache",
            _columnsAccountSnapshotCache, _foreignKeysAccountSnapshotCache,
            _indicesAccountSnapshotCache)
        // Reads the table as it actually exists in the file, for comparison with the expected
        // shape built above.
        val _existingAccountSnapshotCache: TableInfo = read(connection, "account_snapshot_cache")
        // A difference in columns, types, nullability or key returns a ValidationResult with the expected and
        // found table text and false.
        if (!_infoAccountSnapshotCache.equals(_existingAccountSnapshotCache)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |account_snapshot_cache(com.mibezo.faultfolio.data.CachedAccountSnapshot).
              | Expected:
              |""".trimMargin() + _infoAccountSnapshotCache + """
              |
              | Found:
              |""".trimMargin() + _existingAccountSnapshotCache)
        }
        // A match with no message lets the open continue.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables, so only account_snapshot_cache is watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_snapshot_cache")
  }

  public override fun clearAllTables() {
    // false because the schema declares no foreign keys, as the empty set in onValidateSchema
    // shows.
    super.performClear(false, "account_snapshot_cache")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by the DAO interface so Room can check the converters its implementation needs.
    _typeConvertersMap.put(AccountSnapshotCacheDao::class,
        AccountSnapshotCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily built instance.
   */
  public override fun snapshots(): AccountSnapshotCacheDao = _accountSnapshotCacheDao.value
}
