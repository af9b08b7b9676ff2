/*
 * Concrete Room database: it creates the SQLite schema for five tables, checks an existing file's
 * schema against what the entities expect, and hands out one DAO per group of tables. Room calls
 * createOpenHelper when the database is first needed. The RoomOpenHelper built there runs
 * createAllTables for a new file, the migration hooks and onValidateSchema on upgrade, and onOpen
 * on every open. The same five table names recur in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing every one of those lists.
 */
package com.quavidex.pdfai.core.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import com.quavidex.pdfai.ui.aiBotCreator.data.AIBotsDao
import com.quavidex.pdfai.ui.aiBotCreator.data.AIBotsDao_Impl
import com.quavidex.pdfai.ui.chat.data.MessagesDao
import com.quavidex.pdfai.ui.chat.data.MessagesDao_Impl
import com.quavidex.pdfai.ui.digitalPdfMaker.data.DigitalDocumentsDao
import com.quavidex.pdfai.ui.digitalPdfMaker.data.DigitalDocumentsDao_Impl
import com.quavidex.pdfai.ui.documents.data.GetDocumentsDAO
import com.quavidex.pdfai.ui.documents.data.GetDocumentsDAO_Impl
import com.quavidex.pdfai.ui.viewPdf.data.SavedImagesDao
import com.quavidex.pdfai.ui.viewPdf.data.SavedImagesDao_Impl
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION")
public class DocumentsDatabase_Impl : DocumentsDatabase() {
  /**
   * Each DAO is built on first request with this database as its owner. Kotlin's default lazy is
   * synchronized, so concurrent first calls still yield one instance per database object.
   */
  private val _getDocumentsDAO: Lazy<GetDocumentsDAO> = lazy {
    GetDocumentsDAO_Impl(this)
  }

  private val _savedImagesDao: Lazy<SavedImagesDao> = lazy {
    SavedImagesDao_Impl(this)
  }

  private val _digitalDocumentsDao: Lazy<DigitalDocumentsDao> = lazy {
    DigitalDocumentsDao_Impl(this)
  }

  private val _aIBotsDao: Lazy<AIBotsDao> = lazy {
    AIBotsDao_Impl(this)
  }

  private val _messagesDao: Lazy<MessagesDao> = lazy {
    MessagesDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(6) gives the schema version. The first string after the delegate is the identity
    // hash that createAllTables writes into room_master_table, and Room compares the stored value
    // with it on open. The second is an older-format hash Room also accepts. The literal here and
    // the one in createAllTables must change together.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(6) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // Types and nullability must agree with the Document TableInfo in onValidateSchema;
        // digitalFilePath is the only nullable column, matching its notNull=false entry there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`name` TEXT NOT NULL, `date` TEXT NOT NULL, `file` TEXT NOT NULL, `digitalFilePath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `SavedImage` (`path` TEXT NOT NULL, `documentId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DigitalDocument` (`originalDocumentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // originalDocumentId is the only nullable column here. No CREATE statement declares
        // REFERENCES, so rows in these tables are linked only by the id values they store.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AiBot` (`source` TEXT NOT NULL, `name` TEXT NOT NULL, `digitalDocumentId` INTEGER NOT NULL, `date` TEXT NOT NULL, `originalDocumentId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageItem` (`role` TEXT NOT NULL, `content` TEXT NOT NULL, `botId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // The table holds a single row with id 42; INSERT OR REPLACE overwrites that row rather
        // than adding another whenever the tables are recreated.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e0ea5fa3866ee0335da5bb55874701c')")
      }

      // Used when Room discards data instead of migrating. It drops only the five entity tables,
      // leaving room_master_table, and then tells each registered callback.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `Document`")
        db.execSQL("DROP TABLE IF EXISTS `SavedImage`")
        db.execSQL("DROP TABLE IF EXISTS `DigitalDocument`")
        db.execSQL("DROP TABLE IF EXISTS `AiBot`")
        db.execSQL("DROP TABLE IF EXISTS `MessageItem`")
        if (mCallbacks != null) {
          mCallbacks?.forEach { it ->
            it.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables for a new file; the null check skips notification when no
      // callbacks were registered.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        if (mCallbacks != null) {
          mCallbacks?.forEach { it ->
            it.onCreate(db)
          }
        }
      }

      // Stores the handle first and sets up the invalidation tracker on it, and only then notifies
      // callbacks, so a callback that queries already finds both in place.
      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          mCallbacks?.forEach { it ->
            it.onOpen(db)
          }
        }
      }

      // Removes FTS sync triggers before migrations run; no table here is FTS, which matches the
      // empty shadow-table map in createInvalidationTracker.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // For each table, builds the expected TableInfo and compares it with what TableInfo.read
      // finds in the file, returning at the first mismatch. Room then rejects the database with
      // that message, which names the entity class and shows both descriptions; the tables after
      // the mismatch are never checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDocument: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // Column arguments are name, type, notNull, primary-key position, default and origin. For
        // example, id below has position 1, so it is the first and only primary-key column, while
        // 0 marks a column outside the key.
        _columnsDocument.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsDocument.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsDocument.put("file", TableInfo.Column("file", "TEXT", true, 0, null, 1))
        _columnsDocument.put("digitalFilePath", TableInfo.Column("digitalFilePath", "TEXT", false, 0, null, 1))
        _columnsDocument.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        // Empty because Document declares no foreign keys or indices; adding one to the entity
        // also means adding it here and in its CREATE statement.
        val _foreignKeysDocument: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDocument: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDocument: TableInfo = TableInfo("Document", _columnsDocument, _foreignKeysDocument,
            _indicesDocument)
        val _existingDocument: TableInfo = TableInfo.read(db, "Document")
        // TableInfo equality covers columns, foreign keys and indices, so an extra index in the
        // file or a changed nullability fails as surely as a missing column.
        if (!_infoDocument.equals(_existingDocument)) {
          return RoomOpenHelper.ValidationResult(false,
              "Document(com.quavidex.pdfai.ui.documents.model.Document).\n" + " Expected:\n" + _infoDocument + "\n" + " Found:\n" + _existingDocument)
        }
        val _columnsSavedImage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsSavedImage.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsSavedImage.put("documentId", TableInfo.Column("documentId", "INTEGER", true, 0, null, 1))
        _columnsSavedImage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysSavedImage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSavedImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSavedImage: TableInfo = TableInfo("SavedImage", _columnsSavedImage, _foreignKeysSavedImage,
            _indicesSavedImage)
        val _existingSavedImage: TableInfo = TableInfo.read(db, "SavedImage")
        if (!_infoSavedImage.equals(_existingSavedImage)) {
          return RoomOpenHelper.ValidationResult(false,
              "SavedImage(com.quavidex.pdfai.ui.viewPdf.model.SavedImage).\n" + " Expected:\n" + _infoSavedImage + "\n" + " Found:\n" + _existingSavedImage)
        }
        val _columnsDigitalDocument: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsDigitalDocument.put("originalDocumentId", TableInfo.Column("originalDocumentId",
            "INTEGER", true, 0, null, 1))
        _columnsDigitalDocument.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsDigitalDocument.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsDigitalDocument.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsDigitalDocument.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysDigitalDocument: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDigitalDocument: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDigitalDocument: TableInfo = TableInfo("DigitalDocument", _columnsDigitalDocument,
            _foreignKeysDigitalDocument, _indicesDigitalDocument)
        val _existingDigitalDocument: TableInfo = TableInfo.read(db, "DigitalDocument")
        if (!_infoDigitalDocument.equals(_existingDigitalDocument)) {
          return RoomOpenHelper.ValidationResult(false,
              "DigitalDocument(com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument).\n" + " Expected:\n" + _infoDigitalDocument + "\n" + " Found:\n" + _existingDigitalDocument)
        }
        val _columnsAiBot: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsAiBot.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsAiBot.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAiBot.put("digitalDocumentId", TableInfo.Column("digitalDocumentId", "INTEGER", true, 0, null, 1))
        _columnsAiBot.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        // Nullable, matching the plain INTEGER column without NOT NULL in the AiBot CREATE
        // statement.
        _columnsAiBot.put("originalDocumentId", TableInfo.Column("originalDocumentId", "INTEGER", false, 0, null, 1))
        _columnsAiBot.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysAiBot: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAiBot: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAiBot: TableInfo = TableInfo("AiBot", _columnsAiBot, _foreignKeysAiBot, _indicesAiBot)
        val _existingAiBot: TableInfo = TableInfo.read(db, "AiBot")
        if (!_infoAiBot.equals(_existingAiBot)) {
          return RoomOpenHelper.ValidationResult(false,
              "AiBot(com.quavidex.pdfai.ui.aiBotCreator.model.AiBot).\n" + " Expected:\n" + _infoAiBot + "\n" + " Found:\n" + _existingAiBot)
        }
        val _columnsMessageItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsMessageItem.put("role", TableInfo.Column("role", "TEXT", true, 0, null, 1))
        _columnsMessageItem.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsMessageItem.put("botId", TableInfo.Column("botId", "INTEGER", true, 0, null, 1))
        _columnsMessageItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysMessageItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMessageItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMessageItem: TableInfo = TableInfo("MessageItem", _columnsMessageItem,
            _foreignKeysMessageItem, _indicesMessageItem)
        val _existingMessageItem: TableInfo = TableInfo.read(db, "MessageItem")
        if (!_infoMessageItem.equals(_existingMessageItem)) {
          return RoomOpenHelper.ValidationResult(false,
              "MessageItem(com.quavidex.pdfai.ui.chat.model.MessageItem).\n" + " Expected:\n" + _infoMessageItem + "\n" + " Found:\n" + _existingMessageItem)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "6e0ea5fa3866ee0335da5bb55874701c", "e6793520c940b889abb8539d0fd90b9b")
    // config.name becomes the file name; under SupportSQLiteOpenHelper's contract a null name
    // gives an in-memory database.
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfigBuilder.name(config.name)
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
    // The factory from the configuration decides how the file is actually opened, while
    // _openCallback supplies the schema logic above.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the five tables that observers can watch. Both maps are empty because there are no
   * shadow tables or views, and a table left out here could not be observed.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Document", "SavedImage", "DigitalDocument",
        "AiBot", "MessageItem")
  }

  /**
   * assertNotMainThread rejects calls on the main thread. The five deletes share one transaction,
   * so either every table is emptied or none is.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Document`")
      _db.execSQL("DELETE FROM `SavedImage`")
      _db.execSQL("DELETE FROM `DigitalDocument`")
      _db.execSQL("DELETE FROM `AiBot`")
      _db.execSQL("DELETE FROM `MessageItem`")
      super.setTransactionSuccessful()
    } finally {
      // This block runs even when a delete throws. The transaction is rolled back unless
      // setTransactionSuccessful was reached. A full WAL checkpoint then flushes the log and its
      // cursor is closed. VACUUM runs only outside an enclosing transaction, because SQLite
      // refuses VACUUM inside one.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing; Room
   * checks these against the converters given to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(GetDocumentsDAO::class.java, GetDocumentsDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(SavedImagesDao::class.java, SavedImagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DigitalDocumentsDao::class.java,
        DigitalDocumentsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AIBotsDao::class.java, AIBotsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessagesDao::class.java, MessagesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Both this set and the list below are empty, so version steps depend entirely on migrations or
   * fallback settings from the builder configuration.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily created DAO, the same object on every call for this database
   * instance.
   */
  public override fun documents(): GetDocumentsDAO = _getDocumentsDAO.value

  public override fun savedImages(): SavedImagesDao = _savedImagesDao.value

  public override fun digitalDocuments(): DigitalDocumentsDao = _digitalDocumentsDao.value

  public override fun aiBots(): AIBotsDao = _aIBotsDao.value

  public override fun messages(): MessagesDao = _messagesDao.value
}
