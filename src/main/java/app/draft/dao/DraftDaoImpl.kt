/*
 * Implements DraftDao over a Room database, turning Draft objects into rows of the draft table and
 * back. Each helper is built once in init: a replace-on-conflict insertion adapter for the
 * blocking saves, and three shared statements for the suspending deletes and rename. Reads acquire
 * a pooled RoomSQLiteQuery, run it through CoroutinesRoom.execute, map each cursor row field by
 * field into a Draft, and release the query in a finally block. Writes bind their parameters
 * first, then run between beginTransaction and endTransaction, and release the statement
 * afterwards. Multi-image reads match totalImage above 1, and the cleanup delete removes drafts
 * below 2.
 */
package app.draft.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.parse.CropMusicListType
import app.parse.FloatingAddedListType
import app.parse.ImageListType
import app.parse.MediaJsonParser
import app.parse.VideoFrameType
import app.parse.VideoTextExportListType
import app.util.AppUtils
import com.example.slide.database.entities.FloatingAddedEntity
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.video.video_preview.model.VideoFrame
import androidx.room.CoroutinesRoom
import androidx.room.util.query
import com.example.slide.database.entities.Draft
import com.google.gson.Gson
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Maps `Draft` to the `draft` table. List-valued fields are written as JSON through
 * Gson and read back through `MediaJsonParser`, so the two formats must stay
 * compatible.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DraftDaoImpl(
  private val __db: RoomDatabase,
) : DraftDao {
  /**
   * Turns the JSON text of the list columns and videoFrame back into objects during every read; it
   * is the reading half of the Gson writes in the adapters.
   */
  private val __mediaJsonParser: MediaJsonParser = MediaJsonParser

  /**
   * Replace-on-conflict adapter shared by insertDraft and insertDraftReturnId; it compiles its
   * INSERT once and then reuses it.
   */
  private val __insertionAdapterOfDraft: EntityInsertionAdapter<Draft>

  /**
   * Reused compiled DELETE for drafts with fewer than two images; acquire it before use and
   * release it afterwards so the next call can take it again.
   */
  private val __preparedStmtOfDeleteDraftsWithFewImages: SharedSQLiteStatement

  /**
   * Reused compiled DELETE by id; its single parameter is bound on each call in deleteDraftById.
   */
  private val __preparedStmtOfDeleteDraftById: SharedSQLiteStatement

  /**
   * Reused compiled rename statement; renameDraft binds the title at 1 and the id at 2, so its
   * query must list the placeholders in that order.
   */
  private val __preparedStmtOfRenameDraft: SharedSQLiteStatement
  /**
   * These vals have no initializers, so each one must be assigned here before any DAO method can
   * use it.
   */
  init {
    this.__insertionAdapterOfDraft = object : EntityInsertionAdapter<Draft>(__db) {
      public override fun createQuery(): String {
        // OR REPLACE removes any row with the same id before inserting, so saving an existing
        // draft overwrites all of its columns. nullif(?, 0) turns an id of 0 into NULL; if id is
        // the table's integer primary key, SQLite then assigns a fresh rowid, while an id of 7 is
        // stored as 7.
        return "INSERT OR REPLACE INTO `draft` (`id`,`title`,`totalDuration`,`images`,`totalImage`,`texts`,`videoFrame`,`themeId`,`floatingItemsAdded`,`cropMusic`,`createdAt`,`modifiedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
      }

      // Parameters bind in the order of the column list, 1 through 12; adding a column means
      // changing the query text and every index after it.
      public override fun bind(statement: SupportSQLiteStatement, entity: Draft) {
        statement.bindLong(1, entity.id)
        val _tmpTitle: String? = entity.title
        // A null title is stored as SQL NULL, which the readers turn back into a null title.
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        // Int fields are widened to long because SQLite binds integers as 64-bit values; the
        // readers narrow them back with getInt.
        statement.bindLong(3, entity.totalDuration.toLong())
        // A fresh Gson writes each list with a type token so the generic element type is kept; the
        // readers depend on MediaJsonParser accepting exactly this JSON.
        val _tmp: String = Gson().toJson(entity.images,
            ImageListType().type)
        statement.bindString(4, _tmp)
        statement.bindLong(5, entity.totalImage.toLong())
        val _tmp_1: String = Gson().toJson(entity.texts,
            VideoTextExportListType().type)
        statement.bindString(6, _tmp_1)
        // Gson writes a null videoFrame as the JSON text null, so this column is bound as text
        // rather than SQL NULL.
        val _tmp_2: String = Gson().toJson(entity.videoFrame, VideoFrameType().type)
        statement.bindString(7, _tmp_2)
        statement.bindLong(8, entity.themeId.toLong())
        val _tmp_3: String = Gson().toJson(entity.floatingItemsAdded,
            FloatingAddedListType().type)
        statement.bindString(9, _tmp_3)
        val _tmp_4: String = Gson().toJson(entity.cropMusic,
            CropMusicListType().type)
        statement.bindString(10, _tmp_4)
        // Both timestamps are written as the entity holds them; only saveDraft refreshes
        // modifiedAt, and nothing here sets createdAt.
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.modifiedAt)
      }
    }
    // Insert adapter with OR ABORT conflict handling; constructed but never used.
    object : EntityInsertionAdapter<Draft>(__db) {
      public override fun createQuery(): String {
        // Same column list and bindings as the adapter above, but with OR ABORT an existing id
        // makes the insert fail instead of replacing the row.
        return "INSERT OR ABORT INTO `draft` (`id`,`title`,`totalDuration`,`images`,`totalImage`,`texts`,`videoFrame`,`themeId`,`floatingItemsAdded`,`cropMusic`,`createdAt`,`modifiedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
      }

      public override fun bind(statement: SupportSQLiteStatement, entity: Draft) {
        statement.bindLong(1, entity.id)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        statement.bindLong(3, entity.totalDuration.toLong())
        val _tmp: String = Gson().toJson(entity.images,
            ImageListType().type)
        statement.bindString(4, _tmp)
        statement.bindLong(5, entity.totalImage.toLong())
        val _tmp_1: String = Gson().toJson(entity.texts,
            VideoTextExportListType().type)
        statement.bindString(6, _tmp_1)
        val _tmp_2: String = Gson().toJson(entity.videoFrame, VideoFrameType().type)
        statement.bindString(7, _tmp_2)
        statement.bindLong(8, entity.themeId.toLong())
        val _tmp_3: String = Gson().toJson(entity.floatingItemsAdded,
            FloatingAddedListType().type)
        statement.bindString(9, _tmp_3)
        val _tmp_4: String = Gson().toJson(entity.cropMusic,
            CropMusicListType().type)
        statement.bindString(10, _tmp_4)
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.modifiedAt)
      }
    }
    DraftDeleteAdapter(__db)
    DraftUpdateAdapter(__db)
    // Each shared statement is created with the same database and compiles its SQL only when it is
    // first acquired.
    this.__preparedStmtOfDeleteDraftsWithFewImages = DeleteSmallDraftsStatement(__db)
    this.__preparedStmtOfDeleteDraftById = DeleteDraftByIdStatement(__db)
    this.__preparedStmtOfRenameDraft = RenameDraftStatement(__db)
  }

  /**
   * Returns the rows with this id as a list, which is empty when no draft matches, so callers must
   * handle an empty list rather than null.
   */
  public override suspend fun getDraftById(id: Long): List<Draft> {
    val _sql: String = "SELECT * FROM draft WHERE id = ?"
    // acquire takes a pooled query sized for one argument; it must be released, and the finally
    // block below does that even if the mapping throws.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, id)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false means no transaction around the read; the callable runs on Room's query executor while
    // the coroutine suspends until it returns.
    return CoroutinesRoom.execute(
      __db, false, _cancellationSignal,
          object : Callable<List<Draft>> {
            public override fun call(): List<Draft> {
              val _cursor: Cursor = query(__db, _statement, false, null)
              try {
                // Indexes are resolved once by column name before the loop, so the column order of
                // SELECT * does not matter; each row is then read by position.
                val _cursorIndexOfId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = AppUtils.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfTotalDuration: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalDuration")
                val _cursorIndexOfImages: Int = AppUtils.getColumnIndexOrThrow(_cursor, "images")
                val _cursorIndexOfTotalImage: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalImage")
                val _cursorIndexOfTexts: Int = AppUtils.getColumnIndexOrThrow(_cursor, "texts")
                val _cursorIndexOfVideoFrame: Int = AppUtils.getColumnIndexOrThrow(_cursor, "videoFrame")
                val _cursorIndexOfThemeId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "themeId")
                val _cursorIndexOfFloatingItemsAdded: Int = AppUtils.getColumnIndexOrThrow(_cursor, "floatingItemsAdded")
                val _cursorIndexOfCropMusic: Int = AppUtils.getColumnIndexOrThrow(_cursor, "cropMusic")
                val _cursorIndexOfCreatedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "createdAt")
                val _cursorIndexOfModifiedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "modifiedAt")
                // Presized to the row count so that adding the rows never grows the array.
                val _result: ArrayList<Draft> = ArrayList<Draft>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                  val _item: Draft
                  val _tmpId: Long
                  _tmpId = _cursor.getLong(_cursorIndexOfId)
                  val _tmpTitle: String?
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                  } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                  }
                  val _tmpTotalDuration: Int
                  _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration)
                  val _tmpImages: ArrayList<Image>
                  val _tmp: String?
                  if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmp = null
                  } else {
                    _tmp = _cursor.getString(_cursorIndexOfImages)
                  }
                  // parseImageList has to return a non-null ArrayList because _tmpImages is
                  // non-nullable; how it treats null or malformed text decides what a damaged row
                  // loads as.
                  _tmpImages = __mediaJsonParser.parseImageList(_tmp)
                  val _tmpTotalImage: Int
                  // totalImage comes from its own column, not from the size of the parsed image
                  // list; the multi-image filters and the cleanup delete test only this column.
                  _tmpTotalImage = _cursor.getInt(_cursorIndexOfTotalImage)
                  val _tmpTexts: ArrayList<VideoTextExport>
                  val _tmp_1: String?
                  if (_cursor.isNull(_cursorIndexOfTexts)) {
                    _tmp_1 = null
                  } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTexts)
                  }
                  _tmpTexts = __mediaJsonParser.parseVideoTextExportList(_tmp_1)
                  val _tmpVideoFrame: VideoFrame?
                  val _tmp_2: String?
                  if (_cursor.isNull(_cursorIndexOfVideoFrame)) {
                    _tmp_2 = null
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfVideoFrame)
                  }
                  // parseVideoFrame may return null, which matches the nullable videoFrame of
                  // Draft.
                  _tmpVideoFrame = __mediaJsonParser.parseVideoFrame(_tmp_2)
                  val _tmpThemeId: Int
                  _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId)
                  val _tmpFloatingItemsAdded: ArrayList<FloatingAddedEntity>
                  val _tmp_3: String?
                  if (_cursor.isNull(_cursorIndexOfFloatingItemsAdded)) {
                    _tmp_3 = null
                  } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfFloatingItemsAdded)
                  }
                  _tmpFloatingItemsAdded = __mediaJsonParser.parseFloatingAddedList(_tmp_3)
                  val _tmpCropMusic: ArrayList<CropMusic>
                  val _tmp_4: String?
                  if (_cursor.isNull(_cursorIndexOfCropMusic)) {
                    _tmp_4 = null
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCropMusic)
                  }
                  _tmpCropMusic = __mediaJsonParser.parseCropMusicList(_tmp_4)
                  val _tmpCreatedAt: Long
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                  val _tmpModifiedAt: Long
                  _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt)
                  // Arguments must follow Draft's constructor order: id, title, duration, images,
                  // image count, texts, frame, theme, floating items, music, then createdAt and
                  // modifiedAt.
                  _item = Draft(_tmpId,_tmpTitle,_tmpTotalDuration,_tmpImages,_tmpTotalImage,_tmpTexts,_tmpVideoFrame,_tmpThemeId,_tmpFloatingItemsAdded,_tmpCropMusic,_tmpCreatedAt,_tmpModifiedAt)
                  _result.add(_item)
                }
                return _result
              } finally {
                // The cursor is closed before the query goes back to the pool, and both steps run
                // even if a column lookup or a parse throws.
                _cursor.close()
                _statement.release()
              }
            }
          }
    )
  }

  public override suspend fun deleteDraftsWithFewImages(): Unit {
    // true asks Room to run the callable inside a transaction; the explicit begin and end below
    // are nested within it.
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
          public override fun call() {
            // acquire hands out the shared compiled statement, and the release in finally returns
            // it even when the delete throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDraftsWithFewImages.acquire()
            __db.beginTransaction()
            try {
              // Removes each draft whose totalImage is 0, 1 or negative; a draft with 2 images
              // survives and is then listed by the multi-image reads.
              _stmt.executeUpdateDelete()
              // Without this mark, endTransaction would roll the delete back.
              __db.setTransactionSuccessful()
            } finally {
              // endTransaction runs before release, so the statement is returned only after the
              // commit or rollback.
              __db.endTransaction()
              __preparedStmtOfDeleteDraftsWithFewImages.release(_stmt)
            }
          }
        })
  }

  public override suspend fun getMultiImageDrafts(): List<Draft> {
    // Lists only drafts with at least two images, newest edit first: a draft with modifiedAt 2000
    // comes before one with 1500.
    val _sql: String = "SELECT * FROM draft WHERE totalImage > 1 ORDER BY modifiedAt DESC"
    // Zero arguments, because this query has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db, false, _cancellationSignal,
          object : Callable<List<Draft>> {
            public override fun call(): List<Draft> {
              // The mapping matches getDraftById column for column; a change to Draft has to be
              // made in all three readers and in the adapters.
              val _cursor: Cursor = query(__db, _statement, false, null)
              try {
                val _cursorIndexOfId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = AppUtils.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfTotalDuration: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalDuration")
                val _cursorIndexOfImages: Int = AppUtils.getColumnIndexOrThrow(_cursor, "images")
                val _cursorIndexOfTotalImage: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalImage")
                val _cursorIndexOfTexts: Int = AppUtils.getColumnIndexOrThrow(_cursor, "texts")
                val _cursorIndexOfVideoFrame: Int = AppUtils.getColumnIndexOrThrow(_cursor, "videoFrame")
                val _cursorIndexOfThemeId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "themeId")
                val _cursorIndexOfFloatingItemsAdded: Int = AppUtils.getColumnIndexOrThrow(_cursor, "floatingItemsAdded")
                val _cursorIndexOfCropMusic: Int = AppUtils.getColumnIndexOrThrow(_cursor, "cropMusic")
                val _cursorIndexOfCreatedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "createdAt")
                val _cursorIndexOfModifiedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "modifiedAt")
                val _result: ArrayList<Draft> = ArrayList<Draft>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                  val _item: Draft
                  val _tmpId: Long
                  _tmpId = _cursor.getLong(_cursorIndexOfId)
                  val _tmpTitle: String?
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                  } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                  }
                  val _tmpTotalDuration: Int
                  _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration)
                  val _tmpImages: ArrayList<Image>
                  val _tmp: String?
                  if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmp = null
                  } else {
                    _tmp = _cursor.getString(_cursorIndexOfImages)
                  }
                  // The same parser calls as in getDraftById rebuild the JSON columns, so rows
                  // written by either insert adapter read back the same way.
                  _tmpImages = __mediaJsonParser.parseImageList(_tmp)
                  val _tmpTotalImage: Int
                  _tmpTotalImage = _cursor.getInt(_cursorIndexOfTotalImage)
                  val _tmpTexts: ArrayList<VideoTextExport>
                  val _tmp_1: String?
                  if (_cursor.isNull(_cursorIndexOfTexts)) {
                    _tmp_1 = null
                  } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTexts)
                  }
                  _tmpTexts = __mediaJsonParser.parseVideoTextExportList(_tmp_1)
                  val _tmpVideoFrame: VideoFrame?
                  val _tmp_2: String?
                  if (_cursor.isNull(_cursorIndexOfVideoFrame)) {
                    _tmp_2 = null
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfVideoFrame)
                  }
                  _tmpVideoFrame = __mediaJsonParser.parseVideoFrame(_tmp_2)
                  val _tmpThemeId: Int
                  _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId)
                  val _tmpFloatingItemsAdded: ArrayList<FloatingAddedEntity>
                  val _tmp_3: String?
                  if (_cursor.isNull(_cursorIndexOfFloatingItemsAdded)) {
                    _tmp_3 = null
                  } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfFloatingItemsAdded)
                  }
                  _tmpFloatingItemsAdded = __mediaJsonParser.parseFloatingAddedList(_tmp_3)
                  val _tmpCropMusic: ArrayList<CropMusic>
                  val _tmp_4: String?
                  if (_cursor.isNull(_cursorIndexOfCropMusic)) {
                    _tmp_4 = null
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCropMusic)
                  }
                  _tmpCropMusic = __mediaJsonParser.parseCropMusicList(_tmp_4)
                  val _tmpCreatedAt: Long
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                  val _tmpModifiedAt: Long
                  _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt)
                  // Built in Draft's constructor order, the same as in the other readers.
                  _item = Draft(_tmpId,_tmpTitle,_tmpTotalDuration,_tmpImages,_tmpTotalImage,_tmpTexts,_tmpVideoFrame,_tmpThemeId,_tmpFloatingItemsAdded,_tmpCropMusic,_tmpCreatedAt,_tmpModifiedAt)
                  _result.add(_item)
                }
                return _result
              } finally {
                _cursor.close()
                // The pooled query is released after the cursor closes, even when mapping fails.
                _statement.release()
              }
            }
          }
    )
  }

  public override suspend fun getRecentMultiImageDrafts(limit: Int): List<Draft> {
    val _sql: String = "SELECT * FROM draft WHERE totalImage > 1 ORDER BY modifiedAt DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // limit fills the LIMIT placeholder: with five qualifying drafts and a limit of 3, the three
    // most recently modified come back, 0 gives an empty list, and in SQLite a negative limit
    // returns all of them.
    _statement.bindLong(1, limit.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db, false, _cancellationSignal,
          object : Callable<List<Draft>> {
            public override fun call(): List<Draft> {
              val _cursor: Cursor = query(__db, _statement, false, null)
              try {
                val _cursorIndexOfId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = AppUtils.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfTotalDuration: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalDuration")
                val _cursorIndexOfImages: Int = AppUtils.getColumnIndexOrThrow(_cursor, "images")
                val _cursorIndexOfTotalImage: Int = AppUtils.getColumnIndexOrThrow(_cursor, "totalImage")
                val _cursorIndexOfTexts: Int = AppUtils.getColumnIndexOrThrow(_cursor, "texts")
                val _cursorIndexOfVideoFrame: Int = AppUtils.getColumnIndexOrThrow(_cursor, "videoFrame")
                val _cursorIndexOfThemeId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "themeId")
                val _cursorIndexOfFloatingItemsAdded: Int = AppUtils.getColumnIndexOrThrow(_cursor, "floatingItemsAdded")
                val _cursorIndexOfCropMusic: Int = AppUtils.getColumnIndexOrThrow(_cursor, "cropMusic")
                val _cursorIndexOfCreatedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "createdAt")
                val _cursorIndexOfModifiedAt: Int = AppUtils.getColumnIndexOrThrow(_cursor, "modifiedAt")
                // The row count here is at most limit when limit is not negative.
                val _result: ArrayList<Draft> = ArrayList<Draft>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                  val _item: Draft
                  val _tmpId: Long
                  _tmpId = _cursor.getLong(_cursorIndexOfId)
                  val _tmpTitle: String?
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                  } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                  }
                  val _tmpTotalDuration: Int
                  _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration)
                  val _tmpImages: ArrayList<Image>
                  val _tmp: String?
                  if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmp = null
                  } else {
                    _tmp = _cursor.getString(_cursorIndexOfImages)
                  }
                  _tmpImages = __mediaJsonParser.parseImageList(_tmp)
                  val _tmpTotalImage: Int
                  _tmpTotalImage = _cursor.getInt(_cursorIndexOfTotalImage)
                  val _tmpTexts: ArrayList<VideoTextExport>
                  val _tmp_1: String?
                  if (_cursor.isNull(_cursorIndexOfTexts)) {
                    _tmp_1 = null
                  } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTexts)
                  }
                  _tmpTexts = __mediaJsonParser.parseVideoTextExportList(_tmp_1)
                  val _tmpVideoFrame: VideoFrame?
                  val _tmp_2: String?
                  if (_cursor.isNull(_cursorIndexOfVideoFrame)) {
                    _tmp_2 = null
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfVideoFrame)
                  }
                  _tmpVideoFrame = __mediaJsonParser.parseVideoFrame(_tmp_2)
                  val _tmpThemeId: Int
                  _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId)
                  val _tmpFloatingItemsAdded: ArrayList<FloatingAddedEntity>
                  val _tmp_3: String?
                  if (_cursor.isNull(_cursorIndexOfFloatingItemsAdded)) {
                    _tmp_3 = null
                  } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfFloatingItemsAdded)
                  }
                  _tmpFloatingItemsAdded = __mediaJsonParser.parseFloatingAddedList(_tmp_3)
                  val _tmpCropMusic: ArrayList<CropMusic>
                  val _tmp_4: String?
                  if (_cursor.isNull(_cursorIndexOfCropMusic)) {
                    _tmp_4 = null
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCropMusic)
                  }
                  _tmpCropMusic = __mediaJsonParser.parseCropMusicList(_tmp_4)
                  val _tmpCreatedAt: Long
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                  val _tmpModifiedAt: Long
                  _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt)
                  // Same field order as the other readers; a new column has to be added here as
                  // well.
                  _item = Draft(_tmpId,_tmpTitle,_tmpTotalDuration,_tmpImages,_tmpTotalImage,_tmpTexts,_tmpVideoFrame,_tmpThemeId,_tmpFloatingItemsAdded,_tmpCropMusic,_tmpCreatedAt,_tmpModifiedAt)
                  _result.add(_item)
                }
                return _result
              } finally {
                _cursor.close()
                // The release happens in finally, so the pooled query is returned even if a row
                // fails to parse.
                _statement.release()
              }
            }
          }
    )
  }

  // Stamps the modification time, then writes the draft with replace-on-conflict.
  public override fun saveDraft(draft: Draft) {
    // The passed draft itself is changed, so the caller's object carries the new modifiedAt after
    // the call; createdAt is left as it was.
    draft.modifiedAt = System.currentTimeMillis()
    // Blocking write: insertDraft asserts that the caller is off the main thread.
    insertDraft(draft)
  }

  /**
   * Unlike saveDraft, this keeps modifiedAt as the caller set it. It returns the row id SQLite
   * used, which for a draft with id 0 is the newly assigned one; draft.id itself is not updated.
   */
  public override fun insertDraftReturnId(draft: Draft): Long {
    // Room throws here when this is called on the main thread, unless the database allows
    // main-thread queries.
    __db.assertNotMainThread()
    // The transaction makes the insert and the REPLACE removal of an old row commit together.
    __db.beginTransaction()
    try {
      val _result: Long
      _result = __insertionAdapterOfDraft.insertAndReturnId(draft)
      __db.setTransactionSuccessful()
      // Returning inside try still runs endTransaction in finally, which commits because success
      // has been marked.
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun countMultiImageDrafts(): Int? {
    // COUNT(*) always yields one non-null row, so the result is the number of drafts with at least
    // two images, and 0 when there are none.
    val _sql: String = "SELECT COUNT(*) FROM draft WHERE totalImage > 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db, false, _cancellationSignal,
          object : Callable<Int?> {
            public override fun call(): Int? {
              val _cursor: Cursor = query(__db, _statement, false, null)
              try {
                val _result: Int?
                if (_cursor.moveToFirst()) {
                  val _tmp: Int?
                  if (_cursor.isNull(0)) {
                    _tmp = null
                  } else {
                    _tmp = _cursor.getInt(0)
                  }
                  _result = _tmp
                } else {
                  _result = null
                }
                return _result
              } finally {
                _cursor.close()
                _statement.release()
              }
            }
          }
    )
  }

  public override suspend fun deleteDraftById(id: Long): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
          public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDraftById.acquire()
            // The id is bound before the transaction opens; an id with no row deletes nothing and
            // raises no error.
            _stmt.bindLong(1, id)
            __db.beginTransaction()
            try {
              // Runs the shared DELETE ... WHERE id = ? inside the transaction that the following
              // line commits.
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
              __preparedStmtOfDeleteDraftById.release(_stmt)
            }
          }
        })
  }

  /**
   * Sets the title of the draft with this id; nothing else changes.
   */
  public override suspend fun renameDraft(id: Long, title: String): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
          public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfRenameDraft.acquire()
            // Title at 1 and id at 2; swapping them would bind the id as the title and change a
            // different row, or none.
            _stmt.bindString(1, title)
            _stmt.bindLong(2, id)
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
              __preparedStmtOfRenameDraft.release(_stmt)
            }
          }
        })
  }

  public override suspend fun isTitleTaken(title: String?): Boolean? {
    // EXISTS yields 1 when any draft has exactly this title and 0 otherwise.
    val _sql: String = "SELECT EXISTS(SELECT * FROM draft WHERE title = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // A null title binds NULL, and title = NULL is never true in SQL, so a null title always gives
    // false even when some drafts have no title.
    if (title == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, title)
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db, false, _cancellationSignal,
          object : Callable<Boolean?> {
            public override fun call(): Boolean? {
              val _cursor: Cursor = query(__db, _statement, false, null)
              try {
                val _result: Boolean?
                if (_cursor.moveToFirst()) {
                  val _tmp: Int
                  _tmp = _cursor.getInt(0)
                  // A nonzero value means taken: 1 for an existing title such as one already used
                  // by a draft, and 0 gives false.
                  _result = _tmp != 0
                } else {
                  _result = null
                }
                return _result
              } finally {
                _cursor.close()
                _statement.release()
              }
            }
          }
    )
  }

  /**
   * Blocking insert behind saveDraft; REPLACE overwrites a row with the same id, and no id is
   * returned.
   */
  public fun insertDraft(draft: Draft) {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      // insert discards the row id that insertDraftReturnId passes back to its caller.
      __insertionAdapterOfDraft.insert(draft)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
