/*
 * Stores, deletes and reads Document rows through a RoomDatabase. Each write (insert, delete by
 * id, clear) runs through CoroutinesRoom.execute inside its own transaction and reuses a statement
 * built once in the constructor. Each delete borrows its shared statement, binds it, runs it and
 * hands it back in a finally block. Every read maps cursor rows to Document objects the same way.
 * The suspending read releases its query after one run, while the LiveData reads re-run whenever
 * the Document table changes and release their query only when their callable is finalized.
 */
package com.quavidex.pdfai.ui.documents.data;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.quavidex.pdfai.ui.documents.model.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GetDocumentsDAO_Impl implements GetDocumentsDAO {
  /**
   * Database that every statement and query here runs against; all transactions open and close on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insert(); the columns are bound in the order name, date,
   * file, digitalFilePath, id.
   */
  private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

  /**
   * DELETE-by-id statement compiled on first use and then handed out again through acquire and
   * release on each delete() call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Unfiltered DELETE used by clear(), shared through acquire and release like the delete-by-id
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public GetDocumentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail with an exception instead of overwriting the row.
        // nullif writes a bound id of 0 as NULL, so a Document with id 0 is inserted without an
        // explicit id, while any other id, such as 5, is written as given.
        return "INSERT OR ABORT INTO `Document` (`name`,`date`,`file`,`digitalFilePath`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getDate());
        statement.bindString(3, entity.getFile());
        // digitalFilePath is the only column checked for null here; name, date and file are always
        // bound as strings.
        if (entity.getDigitalFilePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDigitalFilePath());
        }
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Document WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Document";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Document document, final Continuation<? super Long> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back; on success the returned Long is the id of the new row.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDocument.insertAndReturnId(document);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens, and the outer finally releases it
        // even when the delete throws, so a later delete() can take it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id that matches no row deletes nothing and the call still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, execute, release order as delete(), with nothing to bind; it removes every
        // Document row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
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
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData getDocument(final int id) {
    final String _sql = "SELECT * FROM Document WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable below runs again each time a write invalidates the Document table while the
    // LiveData is observed, so the one bound query serves many runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Document"}, false, new Callable<Document>() {
      @Override
      public Document call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfDigitalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalFilePath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Document _result;
          // Only the first row is read; when no row has this id, the LiveData receives null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final String _tmpDigitalFilePath;
            // A NULL digitalFilePath is checked with isNull first and kept as null instead of
            // being read with getString.
            if (_cursor.isNull(_cursorIndexOfDigitalFilePath)) {
              _tmpDigitalFilePath = null;
            } else {
              _tmpDigitalFilePath = _cursor.getString(_cursorIndexOfDigitalFilePath);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new Document(_tmpName,_tmpDate,_tmpFile,_tmpDigitalFilePath,_tmpId);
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
        // The query is released here and not after each run, because the callable has to run again
        // on every invalidation.
        _statement.release();
      }
    });
  }

  @Override
  public Object getDocumentNonAsync(final int id,
      final Continuation<? super Document> $completion) {
    final String _sql = "SELECT * FROM Document WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets the query be cancelled along with the calling coroutine.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means a plain read that runs without opening a transaction.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Document>() {
      @Override
      public Document call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfDigitalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalFilePath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Document _result;
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final String _tmpDigitalFilePath;
            if (_cursor.isNull(_cursorIndexOfDigitalFilePath)) {
              _tmpDigitalFilePath = null;
            } else {
              _tmpDigitalFilePath = _cursor.getString(_cursorIndexOfDigitalFilePath);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new Document(_tmpName,_tmpDate,_tmpFile,_tmpDigitalFilePath,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This callable runs only once, so the query is released right after the cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData getDocuments() {
    // Highest id first: rows with ids 1, 4 and 7 come out as 7, 4, 1.
    final String _sql = "SELECT * FROM Document ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Document"}, false, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfDigitalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalFilePath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Document _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final String _tmpDigitalFilePath;
            if (_cursor.isNull(_cursorIndexOfDigitalFilePath)) {
              _tmpDigitalFilePath = null;
            } else {
              _tmpDigitalFilePath = _cursor.getString(_cursorIndexOfDigitalFilePath);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Document(_tmpName,_tmpDate,_tmpFile,_tmpDigitalFilePath,_tmpId);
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
   * Returns an empty list because every column maps straight to a String or int, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
