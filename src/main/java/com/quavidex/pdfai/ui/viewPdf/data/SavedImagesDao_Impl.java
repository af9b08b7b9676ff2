/*
 * Stores, deletes and lists the SavedImage rows attached to a document id, through a RoomDatabase.
 * All writes run through CoroutinesRoom.execute inside a transaction. The three deletes (by
 * document, by image id, by path) each borrow a statement built once in the constructor and
 * release it in a finally block. Both reads return rows for one documentId, newest id first. One
 * read is a LiveData that re-runs when the SavedImage table changes; the other is a single
 * suspending query that frees its statement as soon as it finishes.
 */
package com.quavidex.pdfai.ui.viewPdf.data;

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

import com.quavidex.pdfai.ui.viewPdf.model.SavedImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SavedImagesDao_Impl implements SavedImagesDao {
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insertImages(); the columns are bound in the order path,
   * documentId, id.
   */
  private final EntityInsertionAdapter<SavedImage> __insertionAdapterOfSavedImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllImagesOfDocument;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public SavedImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedImage = new EntityInsertionAdapter<SavedImage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing key replaces that row instead of
        // failing. nullif writes an id of 0 as NULL, and any other id as given.
        return "INSERT OR REPLACE INTO `SavedImage` (`path`,`documentId`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SavedImage entity) {
        // The path is bound as a string with no null check, unlike the nullable column handling in
        // the Document insert.
        statement.bindString(1, entity.getPath());
        statement.bindLong(2, entity.getDocumentId());
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllImagesOfDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SavedImage WHERE documentId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SavedImage WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SavedImage WHERE path=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertImages(final List<SavedImage> images,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in under one transaction. If any row throws,
        // setTransactionSuccessful is skipped and none of the list is kept. An empty list commits
        // with no rows written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedImage.insert(images);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllImagesOfDocument(final int documentId,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One statement removes every image row for this documentId. The outer finally releases
        // the statement even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllImagesOfDocument.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, documentId);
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
          __preparedStmtOfDeleteAllImagesOfDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final int imageId, final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes at most the row whose id matches imageId; an unknown id deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, imageId);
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByPath(final String path, final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The path is bound as text, so only rows whose stored path matches it exactly are
        // removed.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, path);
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
          __preparedStmtOfDeleteByPath.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData getSavedImagesOfDocument(final int documentId) {
    final String _sql = "SELECT * FROM SavedImage WHERE documentId=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    // The query re-runs on any change to the SavedImage table, including rows of other documents,
    // so observers can receive an unchanged list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SavedImage"}, false, new Callable<List<SavedImage>>() {
      @Override
      public List<SavedImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the row count; a document with no images yields an empty list, not null.
          final List<SavedImage> _result = new ArrayList<SavedImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedImage _item;
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final int _tmpDocumentId;
            _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new SavedImage(_tmpPath,_tmpDocumentId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when the callable is finalized, because it runs again on
        // every invalidation.
        _statement.release();
      }
    });
  }

  @Override
  public Object getSavedImagesOfDocumentNotAsync(final int documentId,
      final Continuation<? super List<SavedImage>> $completion) {
    final String _sql = "SELECT * FROM SavedImage WHERE documentId=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A plain read with no transaction; the cancellation signal stops the query if the calling
    // coroutine is cancelled.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SavedImage>>() {
      @Override
      public List<SavedImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SavedImage> _result = new ArrayList<SavedImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedImage _item;
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final int _tmpDocumentId;
            _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new SavedImage(_tmpPath,_tmpDocumentId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This callable runs only once, so the query is released together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because path, documentId and id map straight to String and int, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
