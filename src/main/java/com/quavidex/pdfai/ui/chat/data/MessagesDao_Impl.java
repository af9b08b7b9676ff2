/*
 * Stores and reads chat messages in the MessageItem table through Room, each tagged with the botId
 * it belongs to. Writes run in a transaction through CoroutinesRoom; reads come as a suspending
 * snapshot of a bot's latest 20 messages or as LiveData that reruns whenever the MessageItem table
 * changes. The database, the insertion adapter and the shared delete statement are built once in
 * the constructor and reused by all calls.
 */
package com.quavidex.pdfai.ui.chat.data;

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

import com.quavidex.pdfai.ui.chat.model.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessagesDao_Impl implements MessagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageItem> __insertionAdapterOfMessageItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MessagesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key for a new message; OR
        // ABORT fails the insert if a given non-zero id already exists.
        return "INSERT OR ABORT INTO `MessageItem` (`role`,`content`,`botId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MessageItem entity) {
        // Bind positions 1 to 4 must match the column list above: role, content, botId, id.
        statement.bindString(1, entity.getRole());
        statement.bindString(2, entity.getContent());
        statement.bindLong(3, entity.getBotId());
        statement.bindLong(4, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageItem WHERE botId=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageItem messageItem, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Uses insert rather than insertAndReturnId, so callers get Unit and not the new id; a
        // failure throws before setTransactionSuccessful and is rolled back.
        __insertionAdapterOfMessageItem.insert(messageItem);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object clear(final int botId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Deletes every message with this botId in one statement; a bot with no messages deletes
      // zero rows without error, and the outer finally returns the statement for reuse.
      final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, botId);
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
    }, continuation);
  }

  @Override
  public Object getAllMessagesAsDeadData(final int botId, final Continuation<? super List<MessageItem>> continuation) {
    // Yields the 20 highest ids for the bot, newest first: with ids 1 to 25 it returns 25 down to
    // 6, and with fewer than 20 it returns all of them.
    final String _sql = "SELECT * FROM MessageItem WHERE botId=? ORDER BY id DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, botId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The cancellation signal lets a cancelled coroutine stop the query; the query object serves
    // this single run and is released in the finally below.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MessageItem _item;
          final String _tmpRole;
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          final int _tmpBotId;
          _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          // Arguments follow the MessageItem constructor order: role, content, botId, id.
          _item = new MessageItem(_tmpRole,_tmpContent,_tmpBotId,_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public LiveData getAllMessagesOf(final int botId) {
    // Has no LIMIT and no ORDER BY, so it returns every message of the bot in an order the query
    // does not fix.
    final String _sql = "SELECT * FROM MessageItem WHERE botId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, botId);
    // Invalidation is per table, so an insert or clear for any bot reruns this query, not only a
    // write for this botId.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MessageItem"}, false, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfBotId = CursorUtil.getColumnIndexOrThrow(_cursor, "botId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageItem _item;
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final int _tmpBotId;
            _tmpBotId = _cursor.getInt(_cursorIndexOfBotId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new MessageItem(_tmpRole,_tmpContent,_tmpBotId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound query is kept for the next rerun.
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
   * Empty because MessageItem binds only strings and integers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
