package com.quavidex.pdfai.ui.chat.data;

import S3.x_2;

import S6.p_2;

import T3.X4_2;

import W6.e_2;

import Y1.j_2;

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

/**
 * Room data access for the MessageItem table; writes run in their own transaction.
 */
public final class MessagesDao_Impl implements MessagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageItem> __insertionAdapterOfMessageItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MessagesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 NULL so SQLite generates it; a clash on an existing id aborts
        // the insert.
        return "INSERT OR ABORT INTO `MessageItem` (`role`,`content`,`botId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final j_2 statement, final MessageItem entity) {
        statement.t(1, entity.getRole());
        statement.t(2, entity.getContent());
        statement.e0(3, entity.getBotId());
        statement.e0(4, entity.getId());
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
  public Object insert(final MessageItem messageItem, final e_2<? super p_2> continuation) {
    // Unlike the bot insert, the new id is not returned to the caller.
    return CoroutinesRoom.c(__db, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfMessageItem.insert(messageItem);
        __db.setTransactionSuccessful();
        return p_2.a;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object clear(final int botId, final e_2<? super p_2> continuation) {
    return CoroutinesRoom.c(__db, () -> {
      final j_2 _stmt = __preparedStmtOfClear.acquire();
      int _argIndex = 1;
      _stmt.e0(_argIndex, botId);
      // The statement is handed back in the outer finally even if the transaction fails.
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
        __preparedStmtOfClear.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object getAllMessagesAsDeadData(final int botId, final e_2<? super List<MessageItem>> continuation) {
    // Only the 20 highest ids are returned, newest first; a caller wanting chronological order has
    // to reverse the list.
    final String _sql = "SELECT * FROM MessageItem WHERE botId=? ORDER BY id DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, _sql);
    int _argIndex = 1;
    _statement.e0(_argIndex, botId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Run once, so the query is released in the finally block instead of on collection.
    return CoroutinesRoom.b(__db, _cancellationSignal, () -> {
      final Cursor _cursor = X4_2.t(__db, _statement);
      try {
        final int _cursorIndexOfRole = x_2.v(_cursor, "role");
        final int _cursorIndexOfContent = x_2.v(_cursor, "content");
        final int _cursorIndexOfBotId = x_2.v(_cursor, "botId");
        final int _cursorIndexOfId = x_2.v(_cursor, "id");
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
        _cursor.close();
        _statement.m();
      }
    }, continuation);
  }

  @Override
  public LiveData getAllMessagesOf(final int botId) {
    final String _sql = "SELECT * FROM MessageItem WHERE botId=? ORDER BY id DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, _sql);
    int _argIndex = 1;
    _statement.e0(_argIndex, botId);
    // Any change to MessageItem, including one for another bot, re-runs this query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MessageItem"}, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() {
        final Cursor _cursor = X4_2.t(__db, _statement);
        try {
          final int _cursorIndexOfRole = x_2.v(_cursor, "role");
          final int _cursorIndexOfContent = x_2.v(_cursor, "content");
          final int _cursorIndexOfBotId = x_2.v(_cursor, "botId");
          final int _cursorIndexOfId = x_2.v(_cursor, "id");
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
          _cursor.close();
        }
      }

      // The query is shared by every run, so it is released only when this callable is collected.
      @Override
      public void finalize() {
        _statement.m();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
