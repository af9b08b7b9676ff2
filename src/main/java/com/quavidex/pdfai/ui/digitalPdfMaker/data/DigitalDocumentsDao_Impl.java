/*
 * Implements the DigitalDocument data access object on Room. Writes run through
 * CoroutinesRoom.execute inside a database transaction and return Unit. Reads either suspend for
 * one row or return LiveData that re-runs its query whenever the DigitalDocument table changes.
 * The constructor builds one insertion adapter and three shared update statements, which the write
 * calls acquire, bind and release. Each read maps cursor rows to DigitalDocument by looking up the
 * five column indexes once, then passing originalDocumentId, name, path, date and id to the
 * constructor in that order.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.data;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DigitalDocumentsDao_Impl implements DigitalDocumentsDao {
  private final RoomDatabase __db;

  /**
   * Binds a DigitalDocument's five fields to the insert statement and executes it.
   */
  private final EntityInsertionAdapter<DigitalDocument> __insertionAdapterOfDigitalDocument;

  /**
   * Shared statements are compiled once and reused: acquire hands out the cached statement and
   * release returns it, so each caller releases in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDigitalDocsOf;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public DigitalDocumentsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDigitalDocument = new EntityInsertionAdapter<DigitalDocument>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR ABORT makes a key conflict fail the statement and throw instead of replacing
        // the row. nullif turns a bound id of 0 into NULL, so a new DigitalDocument built with id
        // 0 is not stored under key 0; a nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `DigitalDocument` (`originalDocumentId`,`name`,`path`,`date`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DigitalDocument entity) {
        // Placeholder indexes follow the query's column list: originalDocumentId 1, name 2, path
        // 3, date 4, and id 5, which is the argument to nullif.
        statement.bindLong(1, entity.getOriginalDocumentId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getPath());
        statement.bindString(4, entity.getDate());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM DigitalDocument WHERE id=?";
      }
    };
    this.__preparedStmtOfDeleteAllDigitalDocsOf = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM DigitalDocument WHERE originalDocumentId=?";
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE DigitalDocument SET name=? WHERE id=?";
      }
    };
  }

  @Override
  public Object insert(final DigitalDocument document, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a transaction on Room's coroutine dispatcher and suspends
    // the caller until it finishes. The Object return is either Unit or the coroutine suspension
    // marker.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfDigitalDocument.insert(document);
        // Marking success before endTransaction commits the insert; if insert throws, this step is
        // skipped and endTransaction rolls the insert back.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // The statement is acquired and bound before the try, and the outer finally releases it even
      // when the transaction throws, so the shared statement is never left held.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      _stmt.bindLong(1, id);
      try {
        __db.beginTransaction();
        try {
          // Deleting an id with no matching row changes nothing and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object deleteAllDigitalDocsOf(final int originalDocumentId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // One statement removes every row whose originalDocumentId matches; with no matches it is a
      // no-op.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDigitalDocsOf.acquire();
      _stmt.bindLong(1, originalDocumentId);
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteAllDigitalDocsOf.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object updateName(final int digitalDocumentId, final String newName,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
      // Binding follows the SQL order: the new name fills placeholder 1 and the id fills
      // placeholder 2. Swapping them would bind the name to the id filter.
      _stmt.bindString(1, newName);
      _stmt.bindLong(2, digitalDocumentId);
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfUpdateName.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public LiveData getAllDocuments() {
    // Descending id order lists higher ids first, e.g. stored ids 3, 1, 7 come back as 7, 3, 1.
    final String _sql = "SELECT * FROM DigitalDocument ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches the DigitalDocument table and re-runs call() after each
    // change, so observers get a fresh list. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DigitalDocument"}, false, new Callable<List<DigitalDocument>>() {
      @Override
      @NonNull
      public List<DigitalDocument> call() {
        // The statement is reused on every re-run, so call() closes only the cursor and leaves the
        // statement open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per query, and getColumnIndexOrThrow throws if the
          // result lacks a column.
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presizing with getCount avoids list growth; an empty table yields an empty list, never
          // null.
          final List<DigitalDocument> _result = new ArrayList<DigitalDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalDocument _item;
            final int _tmpOriginalDocumentId;
            _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new DigitalDocument(_tmpOriginalDocumentId,_tmpName,_tmpPath,_tmpDate,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData getDocumentOf(final int documentId) {
    // Uses the same row mapping as getAllDocuments, filtered to one source document.
    final String _sql = "SELECT * FROM DigitalDocument WHERE originalDocumentId=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // documentId is bound once here, so every re-run of the LiveData queries the same source
    // document.
    _statement.bindLong(_argIndex, documentId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"DigitalDocument"}, false, new Callable<List<DigitalDocument>>() {
      @Override
      @NonNull
      public List<DigitalDocument> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<DigitalDocument> _result = new ArrayList<DigitalDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalDocument _item;
            final int _tmpOriginalDocumentId;
            _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new DigitalDocument(_tmpOriginalDocumentId,_tmpName,_tmpPath,_tmpDate,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A suspending, one-shot read of a row by id: unlike getSingleDocument, it returns the current
   * value once and does not watch for changes.
   */
  @Override
  public Object getSingleNonAsync(final int id, final Continuation<? super DigitalDocument> continuation) {
    final String _sql = "SELECT * FROM DigitalDocument WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets Room cancel the running query if the calling coroutine is
    // cancelled; the false flag runs it without a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DigitalDocument>() {
      @Override
      @Nullable
      public DigitalDocument call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DigitalDocument _result;
          // Only the first row is read; with no matching id the result is null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final int _tmpOriginalDocumentId;
            _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new DigitalDocument(_tmpOriginalDocumentId,_tmpName,_tmpPath,_tmpDate,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so the statement is released right after the cursor
          // closes, unlike the LiveData reads that release in finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData getSingleDocument(final int id) {
    final String _sql = "SELECT * FROM DigitalDocument WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Emits null whenever the row is missing, including after it is deleted, so observers must
    // handle null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DigitalDocument"}, false, new Callable<DigitalDocument>() {
      @Override
      @Nullable
      public DigitalDocument call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DigitalDocument _result;
          if (_cursor.moveToFirst()) {
            final int _tmpOriginalDocumentId;
            _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new DigitalDocument(_tmpOriginalDocumentId,_tmpName,_tmpPath,_tmpDate,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
