/*
 * Implements the Room database for the draft table: it builds the open helper that creates,
 * validates and drops the schema, and hands out one lazily built DAO. When a database file is
 * opened, Room runs createAllTables for a new file or onValidateSchema for an existing one. onOpen
 * then stores the open database and starts invalidation tracking before the registered callbacks
 * run. clearAllTables deletes every row inside a transaction and compacts the file afterwards.
 */
package com.example.slide.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.draft.dao.DraftDao
import app.draft.dao.DraftDaoImpl
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first draftDao call; Kotlin's default lazy is synchronized, so concurrent callers
   * get the same DraftDaoImpl.
   */
  private val _draftDao: Lazy<DraftDaoImpl> = lazy {
    DraftDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The Delegate argument 1 matches the version in the @Database annotation. The two hash
    // strings passed below are what Room checks against room_master_table to detect a changed
    // schema.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags here must match the expected TableInfo in
        // onValidateSchema, or an existing file will fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `totalDuration` INTEGER NOT NULL, `images` TEXT NOT NULL, `totalImage` INTEGER NOT NULL, `texts` TEXT NOT NULL, `videoFrame` TEXT, `themeId` INTEGER NOT NULL, `floatingItemsAdded` TEXT NOT NULL, `cropMusic` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11346256a9c9ad02ea0037556e05a26a')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `draft`")
        // This runs only when Room rebuilds destructively; registered callbacks are told after the
        // draft table is dropped.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Set before the tracker and the callbacks run, so they work on this open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Each Column takes a name, a type, a not-null flag and a primary key position. Only id has
      // position 1, and only videoFrame is nullable.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDraft: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsDraft.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("totalDuration", TableInfo.Column("totalDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("totalImage", TableInfo.Column("totalImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("texts", TableInfo.Column("texts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("videoFrame", TableInfo.Column("videoFrame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("themeId", TableInfo.Column("themeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("floatingItemsAdded", TableInfo.Column("floatingItemsAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("cropMusic", TableInfo.Column("cropMusic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDraft.put("modifiedAt", TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDraft: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDraft: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDraft: TableInfo = TableInfo("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft)
        // Reads the live schema of draft from the file so it can be compared with the expected
        // description.
        val _existingDraft: TableInfo = TableInfo.read(db, "draft")
        // A false result carries both descriptions in its message, and Room reports it as a failed
        // migration.
        if (!_infoDraft.equals(_existingDraft)) {
          return RoomOpenHelper.ValidationResult(false, "draft(com.example.slide.database.entities.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "11346256a9c9ad02ea0037556e05a26a", "664e1fd4ddf90d59007e60a1877388dc")
    // The database file name comes from the Room configuration, and the factory in that
    // configuration decides which SQLite helper is built.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views are mapped, and writes to draft notify observers registered for that
   * table.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "draft")

  override fun clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, because the delete,
    // checkpoint and VACUUM below do disk work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `draft`")
      super.setTransactionSuccessful()
    } finally {
      // This cleanup runs even if the delete throws, and the FULL checkpoint moves write-ahead log
      // pages into the main file first.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If a caller's outer transaction is still open,
      // the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>, MutableList<Class<*>>>()
    // DraftDao is registered with an empty list, so it needs no type converters supplied at build
    // time.
    _typeConvertersMap.put(DraftDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Both this set and the list below are empty, since schema version 1 declares no
   * auto-migrations.
   */
  override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created instance.
   */
  override fun draftDao(): DraftDao = _draftDao.value
}
