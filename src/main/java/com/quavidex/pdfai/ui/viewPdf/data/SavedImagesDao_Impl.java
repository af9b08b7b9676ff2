package com.quavidex.pdfai.ui.viewPdf.data;

import S3.x_2;

import S6.p_2;

import T3.X4_2;

import W6.e_2;

import Y1.j_2;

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

/**
 * Room data access for the SavedImage table. Each image row carries the documentId it belongs to,
 * and each write runs in its own transaction.
 */
public final class SavedImagesDao_Impl implements SavedImagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedImage> __insertionAdapterOfSavedImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllImagesOfDocument;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public SavedImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedImage = new EntityInsertionAdapter<SavedImage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns a key. OR REPLACE overwrites a
        // row whose key already exists instead of failing.
        return "INSERT OR REPLACE INTO `SavedImage` (`path`,`documentId`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(j_2 statement, SavedImage entity) {
        statement.t(1, entity.getPath());
        statement.e0(2, entity.getDocumentId());
        statement.e0(3, entity.getId());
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
      final e_2<? super p_2> $completion) {
    return androidx.room.e_2.c(__db, new Callable<p_2>() {
      @Override
      public p_2 call() throws Exception {
        // The whole list goes in within one transaction, so a failure part way leaves none of it
        // stored.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedImage.insert(images);
          __db.setTransactionSuccessful();
          return p_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllImagesOfDocument(final int documentId,
      final e_2<? super p_2> $completion) {
    return androidx.room.e_2.c(__db, new Callable<p_2>() {
      @Override
      public p_2 call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even on failure.
        final j_2 _stmt = __preparedStmtOfDeleteAllImagesOfDocument.acquire();
        int _argIndex = 1;
        _stmt.e0(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // Removes every image of that document in one statement; a document with no images
            // deletes nothing.
            _stmt.y();
            __db.setTransactionSuccessful();
            return p_2.a;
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
  public Object delete(final int imageId, final e_2<? super p_2> $completion) {
    return androidx.room.e_2.c(__db, new Callable<p_2>() {
      @Override
      public p_2 call() throws Exception {
        final j_2 _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.e0(_argIndex, imageId);
        try {
          __db.beginTransaction();
          try {
            _stmt.y();
            __db.setTransactionSuccessful();
            return p_2.a;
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
  public Object deleteByPath(final String path, final e_2<? super p_2> $completion) {
    return androidx.room.e_2.c(__db, new Callable<p_2>() {
      @Override
      public p_2 call() throws Exception {
        final j_2 _stmt = __preparedStmtOfDeleteByPath.acquire();
        int _argIndex = 1;
        _stmt.t(_argIndex, path);
        try {
          __db.beginTransaction();
          try {
            // Every row with exactly this path is removed, whatever its documentId.
            _stmt.y();
            __db.setTransactionSuccessful();
            return p_2.a;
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
    // Only this document's images, highest id first.
    final String _sql = "SELECT * FROM SavedImage WHERE documentId=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, _sql);
    int _argIndex = 1;
    _statement.e0(_argIndex, documentId);
    // Reruns on any change to SavedImage, including changes to rows of other documents.
    return __db.getInvalidationTracker().b(new String[]{"SavedImage"}, new Callable<List<SavedImage>>() {
      @Override
      public List<SavedImage> call() throws Exception {
        final Cursor _cursor = X4_2.t(__db, _statement);
        try {
          final int _cursorIndexOfPath = x_2.v(_cursor, "path");
          final int _cursorIndexOfDocumentId = x_2.v(_cursor, "documentId");
          final int _cursorIndexOfId = x_2.v(_cursor, "id");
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

      // Released only on collection, because the query is reused on each rerun.
      @Override
      public void finalize() {
        _statement.m();
      }
    });
  }

  @Override
  public Object getSavedImagesOfDocumentNotAsync(final int documentId,
      final e_2<? super List<SavedImage>> $completion) {
    final String _sql = "SELECT * FROM SavedImage WHERE documentId=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, _sql);
    int _argIndex = 1;
    _statement.e0(_argIndex, documentId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.e_2.b(__db, _cancellationSignal, new Callable<List<SavedImage>>() {
      @Override
      public List<SavedImage> call() throws Exception {
        final Cursor _cursor = X4_2.t(__db, _statement);
        try {
          final int _cursorIndexOfPath = x_2.v(_cursor, "path");
          final int _cursorIndexOfDocumentId = x_2.v(_cursor, "documentId");
          final int _cursorIndexOfId = x_2.v(_cursor, "id");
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
          // Released here because this one-shot read never reruns.
          _statement.m();
        }
      }
    }, $completion);
  }

  /**
   * No converters are needed, since the columns are one String and two ints.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
