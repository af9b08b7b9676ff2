/*
 * Stores and reads AiBot rows through Room, mapping each entity to six columns and back. Writes
 * (insert, delete, updateName) are suspending calls run through CoroutinesRoom, each wrapped in
 * its own explicit transaction so a statement that throws is rolled back. Reads come in two forms:
 * a one-shot suspending list, and LiveData queries that rerun whenever the AiBot table changes.
 * The database, the insertion adapter and the two shared statements are created once in the
 * constructor and reused by every call, so the shared statements are acquired and released around
 * each use.
 */
package com.quavidex.pdfai.ui.aiBotCreator.data;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AIBotsDao_Impl implements AIBotsDao {
  /**
   * Every query, transaction and invalidation-tracker subscription in this class runs against this
   * one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused; its createQuery and bind together fix the column order used by insert.
   */
  private final EntityInsertionAdapter<AiBot> __insertionAdapterOfAiBot;

  /**
   * acquire() hands back the cached compiled statement when it is free and release() marks it free
   * again, so each acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public AIBotsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAiBot = new EntityInsertionAdapter<AiBot>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key for a new entity,
        // while a non-zero id is written as given; OR ABORT makes a clash with an existing id fail
        // the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `AiBot` (`source`,`name`,`digitalDocumentId`,`date`,`originalDocumentId`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AiBot entity) {
        // Placeholders are bound by position, so these indexes must follow the column list in
        // createQuery: source 1, name 2, digitalDocumentId 3, date 4, originalDocumentId 5, id 6.
        statement.bindString(1, entity.getSource());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getDigitalDocumentId());
        statement.bindString(4, entity.getDate());
        // originalDocumentId is the only nullable field here; a missing value is stored as SQL
        // NULL, since passing a null Integer to bindLong would fail on unboxing.
        if (entity.getOriginalDocumentId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getOriginalDocumentId());
        }
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AiBot WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AiBot SET name=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AiBot bot, final Continuation<? super Long> continuation) {
    // The true flag makes CoroutinesRoom treat this block as a write in a transaction; the caller
    // resumes with the new row id as a Long.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // insertAndReturnId yields the row id SQLite reports for the new row; if the insert
        // aborts, the exception skips setTransactionSuccessful and endTransaction rolls back.
        final Long _result = __insertionAdapterOfAiBot.insertAndReturnId(bot);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The id is bound before the transaction opens, and the outer finally releases the statement
      // even if the delete throws. An id that matches no row deletes nothing and raises no error.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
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
    }, continuation);
  }

  @Override
  public Object updateName(final String name, final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
      int _argIndex = 1;
      // Parameter 1 is the new name and 2 the id, matching the order of the ? marks in SET name=?
      // WHERE id=?.
      _stmt.bindString(_argIndex, name);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      try {
        __db.beginTransaction();
        try {
          // An id that matches no row leaves the table unchanged without an error.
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
  public Object getAllBotsNonAsync(final Continuation<? super List<AiBot>> continuation) {
    // ORDER BY id DESC puts the highest id first, so with ids 3, 7 and 5 the list comes back as 7,
    // 5, 3.
    final String _sql = "SELECT * FROM AiBot ORDER BY id DESC";
    // Acquired with zero arguments; this query serves a single run, so the finally block below
    // releases it right after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once per run, so the table's physical column
        // order does not matter; a missing column throws IllegalArgumentException.
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDigitalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalDocumentId");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        // getCount only presizes the list; an empty table yields an empty list, not null.
        final List<AiBot> _result = new ArrayList<AiBot>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AiBot _item;
          final String _tmpSource;
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpDigitalDocumentId;
          _tmpDigitalDocumentId = _cursor.getInt(_cursorIndexOfDigitalDocumentId);
          final String _tmpDate;
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
          final Integer _tmpOriginalDocumentId;
          // Checked with isNull first because getInt returns a primitive and cannot report NULL;
          // without this a missing original document would come back as a number.
          if (_cursor.isNull(_cursorIndexOfOriginalDocumentId)) {
            _tmpOriginalDocumentId = null;
          } else {
            _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
          }
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          // Arguments follow the AiBot constructor order: source, name, digitalDocumentId, date,
          // originalDocumentId, id.
          _item = new AiBot(_tmpSource,_tmpName,_tmpDigitalDocumentId,_tmpDate,_tmpOriginalDocumentId,_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the cursor, then returns the query object to Room's pool, so _statement must not
        // be used after this.
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public LiveData getAllBots() {
    final String _sql = "SELECT * FROM AiBot ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While observed, the LiveData reruns call() whenever the invalidation tracker sees a write to
    // AiBot; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AiBot"}, false, new Callable<List<AiBot>>() {
      @Override
      public List<AiBot> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDigitalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalDocumentId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<AiBot> _result = new ArrayList<AiBot>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AiBot _item;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpDigitalDocumentId;
            _tmpDigitalDocumentId = _cursor.getInt(_cursorIndexOfDigitalDocumentId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final Integer _tmpOriginalDocumentId;
            if (_cursor.isNull(_cursorIndexOfOriginalDocumentId)) {
              _tmpOriginalDocumentId = null;
            } else {
              _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new AiBot(_tmpSource,_tmpName,_tmpDigitalDocumentId,_tmpDate,_tmpOriginalDocumentId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Unlike the one-shot read, only the cursor is closed here, because the same query
          // object is reused by the next rerun.
          _cursor.close();
        }
      }

      // The query is shared by every run, so it is released only when this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData getBot(final int id) {
    final String _sql = "SELECT * FROM AiBot WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every rerun of this LiveData reads the same bot.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AiBot"}, false, new Callable<AiBot>() {
      @Override
      public AiBot call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDigitalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalDocumentId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfOriginalDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDocumentId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AiBot _result;
          // Only the first row is read; if no row has this id, observers receive null, for example
          // after delete has removed the bot.
          if (_cursor.moveToFirst()) {
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpDigitalDocumentId;
            _tmpDigitalDocumentId = _cursor.getInt(_cursorIndexOfDigitalDocumentId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final Integer _tmpOriginalDocumentId;
            if (_cursor.isNull(_cursorIndexOfOriginalDocumentId)) {
              _tmpOriginalDocumentId = null;
            } else {
              _tmpOriginalDocumentId = _cursor.getInt(_cursorIndexOfOriginalDocumentId);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new AiBot(_tmpSource,_tmpName,_tmpDigitalDocumentId,_tmpDate,_tmpOriginalDocumentId,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run, so it is released only when this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every AiBot field binds directly as a string or an integer, so no type converter
   * is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
